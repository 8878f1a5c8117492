/*
 * Lists shops from search results, one row per TelnoTix_SHOPDATA, with each shop's goods shown
 * through nested TelnoTixNewSearchChildAdapter lists. getView recycles rows through the ViewHolder
 * kept in the view tag and fills the shop header. It then picks one of three layouts from the
 * goods count: no goods, up to three goods in the top list, or the first three on top with all
 * goods held in a hidden second list. expandedStates, indexed by row position, records which list
 * the up/down toggle shows, and the click handlers store the seller before opening another screen.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_SELLER_GOODS;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.util.GeoUtils;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.MyListView;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.event.Attribute;
import com.meltarix.android.lzxmf.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TelnoTixNewSearchAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so this adapter shares its data with the caller's list.
     */
    private ArrayList<TelnoTix_SHOPDATA> shops;

    /**
     * One flag per row position. true means the top list of the first three goods is showing, and
     * false means the full second list is showing.
     */
    private List<Boolean> expandedStates = new ArrayList<>();

/**
 * Both are reassigned on every getView call, so they refer only to the child adapters of the most
 * recently bound row.
 */
private TelnoTixNewSearchChildAdapter topGoodsAdapter;
private TelnoTixNewSearchChildAdapter bottomGoodsAdapter;


    public TelnoTixNewSearchAdapter(Context context, ArrayList<TelnoTix_SHOPDATA> shops) {
        super();
        this.context = context;
        this.shops = shops;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final TelnoTix_SHOPDATA shopdata = shops.get(position);

        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root, so the layout root's own layout params are ignored. The
            // holder goes into the tag so that a recycled row reuses its bound views.
            convertView = LayoutInflater.from(context).inflate(R.layout.act_new_search_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Pads the list with true until the index position exists. For example, size 2 and
        // position 4 adds entries at 2, 3 and 4. The next line then resets this row to true on
        // every bind, so a redrawn row starts with the top list showing.
        while (expandedStates.size() <= position) {
            expandedStates.add(true);
        }
        expandedStates.set(position, true);

        ImageLoaderHelper.getInstance().displayImage2(holder.iv_search,shopdata.getSeller_logo());
        holder.tv_search_name.setText(shopdata.getSeller_name());
        holder.tv_search_time.setText(shopdata.getLabel_trade_time());
        holder.tv_search_infor.setText(shopdata.getSeller_notice());
        holder.tv_search_distance.setText(GeoUtils.formatDistance(shopdata.getDistance()));

        // Example: 0 goods hides the label and both lists. 2 goods shows both goods in the top
        // list and hides the label. 5 goods shows the first three on top, sets the label to "2)"
        // and loads all five into the hidden second list.
        if(shops.get(position).getSeller_goods().size() > 0){
            holder.tv_all_shopping.setVisibility(View.VISIBLE);

            if(shops.get(position).getSeller_goods().size() <= 3){
                 holder.tv_all_shopping.setVisibility(View.GONE);
                List<TelnoTix_SELLER_GOODS> list = new ArrayList<TelnoTix_SELLER_GOODS>();
                // Copied into a new list, so the child adapter keeps its own list of the same
                // goods objects.
                list.addAll(shops.get(position).getSeller_goods());

                topGoodsAdapter = new TelnoTixNewSearchChildAdapter(context,list);
                holder.goods_listview_search.setAdapter(topGoodsAdapter);
                holder.goods_listview_search.setVisibility(View.VISIBLE);
                holder.goods_listview_search_two.setVisibility(View.GONE);

            }else {
                List<TelnoTix_SELLER_GOODS> list = new ArrayList<TelnoTix_SELLER_GOODS>();
                // Needs at least three goods, which the size check above guarantees on this
                // branch.
                for (int j = 0; j < 3; j++) {
                    list.add(shops.get(position).getSeller_goods().get(j));
                }

                holder.tv_all_shopping.setVisibility(View.VISIBLE);
                holder.tv_all_shopping.setText("" + (shops.get(position).getSeller_goods().size() - 3)+")");

                topGoodsAdapter = new TelnoTixNewSearchChildAdapter(context,list);
                holder.goods_listview_search.setAdapter(topGoodsAdapter);
                holder.goods_listview_search.setVisibility(View.VISIBLE);

                List<TelnoTix_SELLER_GOODS> list1 = new ArrayList<TelnoTix_SELLER_GOODS>();
                // Holds every good, including the three shown on top, so expanding shows the full
                // list rather than only the remainder.
                for (int z = 0; z < shops.get(position).getSeller_goods().size(); z++) {
                    list1.add(shops.get(position).getSeller_goods().get(z));
                }
                bottomGoodsAdapter = new TelnoTixNewSearchChildAdapter(context,list1);
                holder.goods_listview_search_two.setAdapter(bottomGoodsAdapter);
                holder.goods_listview_search_two.setVisibility(View.GONE);
            }
        }else {
            holder.tv_all_shopping.setVisibility(View.GONE);
            holder.goods_listview_search.setVisibility(View.GONE);
            holder.goods_listview_search_two.setVisibility(View.GONE);
        }

        // A final copy lets the anonymous click listener capture the holder.
        final ViewHolder finalHolder = holder;
        // Set again on each bind because a recycled row needs a listener that captures this row's
        // position. expandedStates was padded above, so get(position) is in range. A true state
        // switches to the full list and clears the label, and false switches back and restores the
        // remaining count.
        holder.ll_up_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(expandedStates.get(position)){
                    finalHolder.goods_listview_search_two.setVisibility(View.VISIBLE);
                    finalHolder.goods_listview_search.setVisibility(View.GONE);
                    finalHolder.tv_all_shopping.setText("");
                    expandedStates.set(position, false);
                }else {
                    finalHolder.goods_listview_search.setVisibility(View.VISIBLE);
                    finalHolder.goods_listview_search_two.setVisibility(View.GONE);
                    expandedStates.set(position, true);
                    finalHolder.tv_all_shopping.setText("" + (shops.get(position).getSeller_goods().size() - 3)+")");
                }
            }
        });

        holder.goods_listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                PreferenceUtil.putString(context, "location", "seller_id", shopdata.getId());
                PreferenceUtil.putString(context, "location", "seller_name", shopdata.getSeller_name());
                intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                intent.putExtra("goods_id",shopdata.getSeller_goods().get(position).getGoods_id());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        holder.goods_listview_search_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                PreferenceUtil.putString(context, "location", "seller_id", shopdata.getId());
                PreferenceUtil.putString(context, "location", "seller_name", shopdata.getSeller_name());
                intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                intent.putExtra("goods_id",shopdata.getSeller_goods().get(position).getGoods_id());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        holder.ll_search_top_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the same seller values as the goods clicks. It then posts an Attribute
                // event on the default EventBus and opens the main screen instead of the detail
                // screen.
                PreferenceUtil.putString(context, "location", "seller_id", shopdata.getId());
                PreferenceUtil.putString(context, "location", "seller_name", shopdata.getSeller_name());
                EventBus.getDefault().post((new Attribute("")));
                context.startActivity(new Intent(context,TelnoTixMainActivity.class));
            }
        });

        return convertView;
    }

    /**
     * Callback taking the clicked view, its position and the child adapter it came from. The
     * stored listener is null until set.
     */
    public interface OnChildClickListener {
        void onChildClick(View view, int position, TelnoTixNewSearchChildAdapter adapter);
    }

    private OnChildClickListener childClickListener = null;
    public void setChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * ButterKnife.bind fills these fields from the row view's ids in the constructor, so every
     * listed id must exist in act_new_search_item.
     */
    static class ViewHolder {
        @BindView(R.id.iv_search)
        TelnoTixCircleImage iv_search;
        @BindView(R.id.tv_search_name)
        TextView tv_search_name;
        @BindView(R.id.tv_search_select_now)
        TextView tv_search_select_now;
        @BindView(R.id.tv_search_manage_mode)
        TextView tv_search_manage_mode;
        @BindView(R.id.tv_search_distance)
        TextView tv_search_distance;
        @BindView(R.id.tv_search_time)
        TextView tv_search_time;
        @BindView(R.id.tv_search_infor)
        TextView tv_search_infor;
        @BindView(R.id.goods_listview_search)
        MyListView goods_listview_search;
        @BindView(R.id.goods_listview_search_two)
        MyListView goods_listview_search_two;
        @BindView(R.id.tv_all_shopping)
        TextView tv_all_shopping;
        @BindView(R.id.ll_up_down)
        LinearLayout ll_up_down; // 全部点击收起和展开

        @BindView(R.id.ll_search_top_item)
        LinearLayout ll_search_top_item; //商家店铺

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
