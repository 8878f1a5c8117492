/*
 * Lists the goods of an order, which arrive as a serialized list under the intent extra
 * "datalist", through ShopGoodsAdapter2 in a ListView; the back button finishes the activity.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.adapter.ShopGoodsAdapter2;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class TelnoTixShopGoodsActivity extends BaseActivity {
    Resources resources;
    /**
     * 标题
     */
    private TextView titleText;   // 标题
    private ImageView backButton;// 返回按钮
    private ListView goodsListView;
    private ShopGoodsAdapter2 goodsAdapter;

    private ArrayList<TelnoTix_GOODS_LIST> goodsList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.public_theme_color_normal);
        setContentView(R.layout.activity_shop_goods);
        // The cast is unchecked, so the extra must hold an ArrayList of TelnoTix_GOODS_LIST.
        goodsList = (ArrayList<TelnoTix_GOODS_LIST>)getIntent().getSerializableExtra("datalist");
        resources = getBaseContext().getResources();

        titleText = (TextView) findViewById(R.id.top_view_text);
        titleText.setText("订单商品");

        goodsListView = (ListView) findViewById(R.id.shop_goods);

        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
			// The adapter receives the list exactly as read from the extra.
			goodsAdapter = new ShopGoodsAdapter2(this,goodsList);
			goodsListView.setAdapter(goodsAdapter);
    }
  /**
   * Sets the ListView's height to the sum of all row heights plus the dividers between rows, so
   * every row shows without the list scrolling itself; for example, three 100 px rows with 2 px
   * dividers give 304.
   */
  private void setListViewHeight(ListView listView) {
	        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0,len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// Passing 0 for both specs means UNSPECIFIED, so each row reports its natural
				// size.
				listItem.measure(0, 0); //计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
			}

			LayoutParams params = listView.getLayoutParams();
			// There are count minus one dividers; with zero items the height becomes minus one
			// divider height.
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
    }
}
