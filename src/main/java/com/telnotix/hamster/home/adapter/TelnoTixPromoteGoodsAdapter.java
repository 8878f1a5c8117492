/*
 * Fills one cell for each promoted goods item with name, promote price, struck-through shop price,
 * remaining time and thumbnail. A cell whose id is 0 and whose name is "more" shows only the more
 * layout and opens the promotional list. Every other cell opens goods detail for its id. Unlike
 * the new-goods adapter, this one holds no cart or login state.
 */
package com.telnotix.hamster.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.TelnoTixPromotionalGoodsActivity;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceFormatter;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class TelnoTixPromoteGoodsAdapter extends RecyclerView.Adapter<TelnoTixPromoteGoodsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<GoodsItem> goods;

    /**
     * The list is kept by reference, so the item count follows the caller's list.
     */
    public TelnoTixPromoteGoodsAdapter(Context context, ArrayList<GoodsItem> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GoodsItem goodsItem = goods.get(position);
        // The placeholder skips the text and image setup, so its normal views keep whatever they
        // showed before.
        if (goodsItem.getId() == 0 && goodsItem.getName().equals("more")) {
            holder.llNormalItem.setVisibility(View.GONE);
            holder.llMoreItem.setVisibility(View.VISIBLE);

        } else {
            holder.llNormalItem.setVisibility(View.VISIBLE);
            holder.llMoreItem.setVisibility(View.GONE);

            holder.homeGoodsName.setText(goodsItem.getName());
            String promotePrice = goodsItem.getPromotePrice();
            // There is no fallback to the shop price here. An empty, zero or free-literal promote
            // price shows the free literal. For example, "0.00" shows that literal and "9.90"
            // shows "9.90".
            if (!TextUtils.isEmpty(promotePrice) && PriceFormatter.parseFloatPrice(promotePrice) != 0 && !promotePrice.equals("免费")) {
                holder.homeGoodsPrice.setText(promotePrice);
            } else {
                holder.homeGoodsPrice.setText("免费");
            }
            // getImg() must not return null for a normal cell.
            ImageLoaderHelper.getInstance().displayImage(holder.homeGoodsPhoto, goodsItem.getImg().getThumb());
            holder.homeMarketPrice.getPaint().setAntiAlias(true);//抗锯齿
            // setFlags replaces every paint flag, so anti-aliasing is passed again together with
            // the strike-through flag.
            holder.homeMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.homeMarketPrice.setText(goodsItem.getShopPrice());
            // The remaining-time text is shown exactly as the item supplies it.
            holder.homeTime.setText(goodsItem.getRemainingTime());
        }

        holder.homeGoodsLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The placeholder opens the promotional list with no type extra. A normal cell
                // passes its id as a string under "goods_id".
                if (goodsItem.getId() == 0 && goodsItem.getName().equals("more")) {
                    Intent intent = new Intent();
                    intent.setClass(context, TelnoTixPromotionalGoodsActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                    intent.putExtra("goods_id", goodsItem.getId() + "");
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so RecyclerView adds the view and the
        // parent's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.home_promote_goods_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, not goods ids.
        return position;
    }

    /**
     * ButterKnife.bind fills the package-private fields through the binder class in this package.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.home_goods_photo)
        TelnoTixSelectableRoundedImageView homeGoodsPhoto;
        @BindView(R.id.home_goods_name)
        TextView homeGoodsName;
        @BindView(R.id.home_goods_price)
        TextView homeGoodsPrice;
        @BindView(R.id.home_market_price)
        TextView homeMarketPrice;
        @BindView(R.id.homefragment_hot_des)
        TextView homeTime;
        @BindView(R.id.home_goods_ll)
        LinearLayout homeGoodsLl;
        @BindView(R.id.ll_more_item)
        LinearLayout llMoreItem;
        @BindView(R.id.ll_normal_item)
        LinearLayout llNormalItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
