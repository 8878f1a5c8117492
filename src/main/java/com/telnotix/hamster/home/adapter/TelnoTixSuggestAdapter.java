/*
 * Adapter for the suggested goods list, where each row shows two goods side by side: row n takes
 * the items at indices 2n and 2n+1. getView reuses rows through a ViewHolder whose fields are
 * bound by Butter Knife, sizes both image boxes from the shorter screen side less the column
 * spacing, fills names, prices and thumbnails, and sets click listeners that open the goods detail
 * activity with the goods id. The context must be an Activity, because the display size and the
 * slide transition are both taken from it by casting.
 */
package com.telnotix.hamster.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.util.PriceFormatter;
import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class TelnoTixSuggestAdapter extends BaseAdapter {

    private Context context;
    /**
     * Gap between the two columns in pixels, read once from the suggest_item_distance dimension
     * and truncated to an int.
     */
    private final int itemSpacing;
    private ArrayList<GoodsItem> items;

    public TelnoTixSuggestAdapter(Context context, ArrayList<GoodsItem> arrayList) {
        this.context = context;
        // Kept by reference, so later changes to the caller's list show up on the next getView
        // call.
        items = arrayList;
        itemSpacing = (int) context.getResources().getDimension(R.dimen.suggest_item_distance);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the top spacer; both branches set visibility because a recycled
        // row may carry either state.
        if (position == 0) {
            holder.goodsItemTop.setVisibility(View.VISIBLE);
        } else {
            holder.goodsItemTop.setVisibility(View.GONE);
        }
        //左右两边控件的宽高都为所占屏幕一半
        ViewGroup.LayoutParams layoutParams = holder.llSuggestGoodImgLeft.getLayoutParams();
        // On a 1080x1920 screen with 20 px spacing, each image box is (1080 - 20) / 2 = 530 px
        // square.
        layoutParams.width = (getSmallerScreenSide() - itemSpacing) / 2;
        layoutParams.height = (getSmallerScreenSide() - itemSpacing) / 2;
        holder.llSuggestGoodImgLeft.setLayoutParams(layoutParams);
        // The same params object is applied to both boxes, so they always share one size.
        holder.llSuggestGoodImgRight.setLayoutParams(layoutParams);

        GoodsItem leftGoods;
        GoodsItem rightGoods;

        // Row 2 takes items 4 and 5; with 5 items, index 5 is past the end and the right slot
        // stays empty.
        if ((position * 2) < items.size()) {
            leftGoods = items.get(position * 2);
        } else {
            leftGoods = null;
        }

        if ((position * 2 + 1) < items.size()) {
            rightGoods = items.get(position * 2 + 1);
        } else {
            rightGoods = null;
        }

        // A row whose left index lies past the end hides the whole pair.
        if (leftGoods == null) {
            holder.llBothItem.setVisibility(View.GONE);
        } else {
            holder.llBothItem.setVisibility(View.VISIBLE);
            holder.suggestGoodNameLeft.setText(leftGoods.getName());
            String promote_price = leftGoods.getPromotePrice();
            String shop_price = leftGoods.getShopPrice();

            // The shop price is shown when the promote price is empty, parses to 0 or equals the
            // free label, and a shop price that parses to 0 shows the free label instead; e.g.
            // promote "0" with shop "12.00" shows 12.00, while promote "9.90" shows 9.90.
            if (TextUtils.isEmpty(promote_price) || PriceFormatter.parseFloatPrice(promote_price) == 0f || promote_price.equals("免费")) {
                if (PriceFormatter.parseFloatPrice(shop_price) == 0f)
                    holder.suggestGoodPriceLeft.setText("免费");
                else
                    holder.suggestGoodPriceLeft.setText(shop_price);

            } else {
                holder.suggestGoodPriceLeft.setText(promote_price);
            }
            // The thumbnail is loaded on every bind, so a reused row shows the new goods' image.
            ImageLoaderHelper.getInstance().displayImage2(holder.suggestGoodImgLeft, leftGoods.getImg().getThumb());

            // A final local captures this row's goods for the listener, and the listener is
            // replaced on each bind, so a recycled row never opens the goods it showed before.
            final GoodsItem clickedGoods = leftGoods;
            holder.llSuggestItemLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                    // The id goes to the detail activity as a string extra under the key goods_id.
                    intent.putExtra("goods_id", "" + clickedGoods.getGoodsId());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });

            if (rightGoods == null) {
                // INVISIBLE, unlike GONE, keeps the right slot's space in the layout when the row
                // has only a left item.
                holder.llSuggestItemRight.setVisibility(View.INVISIBLE);
            } else {
                holder.llSuggestItemRight.setVisibility(View.VISIBLE);
                holder.suggestGoodNameRight.setText(rightGoods.getName());
                String promote_price_right = rightGoods.getPromotePrice();
                String shop_price_right = rightGoods.getShopPrice();
                // The right item follows the same price rule as the left one.
                if (TextUtils.isEmpty(promote_price_right) || PriceFormatter.parseFloatPrice(promote_price_right) == 0f || promote_price_right.equals("免费")) {
                    if (PriceFormatter.parseFloatPrice(shop_price_right) == 0f)
                        holder.suggestGoodPriceRight.setText("免费");
                    else
                        holder.suggestGoodPriceRight.setText(shop_price_right);
                } else {
                    holder.suggestGoodPriceRight.setText(promote_price_right);
                }
                ImageLoaderHelper.getInstance().displayImage2(holder.suggestGoodImgRight, rightGoods.getImg().getThumb());


                final GoodsItem clickedGoodsRight = rightGoods;
                holder.llSuggestItemRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                        intent.putExtra("goods_id", "" + clickedGoodsRight.getGoodsId());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from the ids in their annotations,
     * and the matching ViewBinder class assigns and clears them.
     */
    static class ViewHolder {
        @BindView(R.id.suggest_good_img_left)
        TelnoTixSelectableRoundedImageView suggestGoodImgLeft;
        @BindView(R.id.ll_suggest_good_img_left)
        LinearLayout llSuggestGoodImgLeft;
        @BindView(R.id.suggest_good_name_left)
        TextView suggestGoodNameLeft;
        @BindView(R.id.suggest_good_price_left)
        TextView suggestGoodPriceLeft;
        @BindView(R.id.ll_suggest_item_left)
        LinearLayout llSuggestItemLeft;
        @BindView(R.id.suggest_good_img_right)
        TelnoTixSelectableRoundedImageView suggestGoodImgRight;
        @BindView(R.id.ll_suggest_good_img_right)
        LinearLayout llSuggestGoodImgRight;
        @BindView(R.id.suggest_good_name_right)
        TextView suggestGoodNameRight;
        @BindView(R.id.suggest_good_price_right)
        TextView suggestGoodPriceRight;
        @BindView(R.id.ll_suggest_item_right)
        LinearLayout llSuggestItemRight;
        @BindView(R.id.ll_both_item)
        LinearLayout llBothItem;
        @BindView(R.id.goods_item_top)
        View goodsItemTop;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Takes the shorter of display width and height, so 1080x1920 in portrait and 1920x1080 in
     * landscape both give 1080; the cast requires the context to be an Activity.
     */
    private int getSmallerScreenSide() {
        return Math.min(((Activity) context).getWindowManager().getDefaultDisplay().getWidth(), ((Activity) context).getWindowManager().getDefaultDisplay().getHeight());
    }
}
