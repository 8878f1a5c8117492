/*
 * Shows the goods of one order as a plain list. The list is passed in through the "datalist"
 * intent extra, and nothing is fetched from the network. The extra is cast to an ArrayList of
 * TelnoTix_ORDER_GOODS_LIST and handed directly to ShopGoodsAdapter. A helper sizes a ListView
 * tall enough to show every row without scrolling.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.adapter.ShopGoodsAdapter;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class TelnoTixOrderGoodsListActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backButton;

    private ListView goodsListView;

    Resources resources;

    private ArrayList<TelnoTix_ORDER_GOODS_LIST> goodsList;

    private ShopGoodsAdapter goodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods);
       
        setStatusBarColor(R.color.public_theme_color_normal);
        
        // Unchecked cast; the sender must put an ArrayList of TelnoTix_ORDER_GOODS_LIST under
        // "datalist".
        goodsList = (ArrayList<TelnoTix_ORDER_GOODS_LIST>) getIntent().getSerializableExtra(
                "datalist");

        resources = getBaseContext().getResources();
        titleView = (TextView) findViewById(R.id.top_view_text);
        titleView.setText("订单商品");
        goodsListView = (ListView) findViewById(R.id.shop_goods);

        backButton = (ImageView) findViewById(R.id.top_view_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        goodsAdapter = new ShopGoodsAdapter(this,goodsList);
        goodsListView.setAdapter(goodsAdapter);

    }
    
    /**
     * Sets the list's height to the sum of every row's measured height plus the dividers between
     * rows. For example, 3 rows of 100 px with a 2 px divider gives 300 + 2 × 2 = 304.
     */
    private void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }


        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView builds a new row view for each item, so every row is
            // measured fully.
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 means UNSPECIFIED with no size, so each row reports its natural
            // height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count − 1; with zero rows this gives 0 +
        // dividerHeight × (−1).
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
