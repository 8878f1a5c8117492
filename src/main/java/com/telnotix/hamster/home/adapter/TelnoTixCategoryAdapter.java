/*
 * Turns a list of home-screen categories into list rows. Each row has an optional title, a banner
 * sized from the screen's shorter side, and a goods strip showing one, two or three products.
 * getView reuses rows through a ViewHolder stored in the view's tag, then resets every visibility,
 * text and click listener for the current position, because a recycled row still carries the
 * previous category's state. bindGoods fills one product cell and picks its price text. The banner
 * opens a list screen with the category ID and each cell opens a detail screen with the goods ID,
 * both passed as string extras.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_HOME_CATEGORY;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceFormatter;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class TelnoTixCategoryAdapter extends BaseAdapter

{
    /**
     * It is cast to Activity for the screen size and the launch transitions, so it must be an
     * Activity, not an application context.
     */
    private Context context;
    /**
     * The initial empty list is replaced by whatever the constructor or setCategories receives;
     * the list is stored by reference, so getCount and getView see later changes made to it.
     */
    private ArrayList<TelnoTix_HOME_CATEGORY> categories=new ArrayList<TelnoTix_HOME_CATEGORY>();
    /**
     * Returns the category itself, the same as getCategory; an out-of-range position throws from
     * ArrayList.get.
     */
    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    /**
     * categories must not be null, since getCount calls size() on it without a check.
     */
    public TelnoTixCategoryAdapter(Context context, ArrayList<TelnoTix_HOME_CATEGORY> categories) {
        this.context = context;
        this.categories = categories;
    }
    /**
     * Swaps the list reference only; redrawing the list is left to the caller, for example through
     * notifyDataSetChanged.
     */
    public void setCategories(ArrayList<TelnoTix_HOME_CATEGORY> categories)
    {
        this.categories=categories;
    }

    public TelnoTix_HOME_CATEGORY getCategory(int position) {
        return  categories.get(position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    /**
     * IDs are just positions, so they change whenever the list is reordered or replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so that the banner listener created below captures this position's category.
        final TelnoTix_HOME_CATEGORY category = categories.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // The new holder is stored as the tag so later recycles of this row skip the view
            // lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.home_category_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row must have been created by this method, otherwise its tag would not be
            // a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider line above the title is hidden only on the first row, so the list does not
        // start with a line.
        if(position==0)
        {
            holder.lineTitle.setVisibility(View.GONE);
        }else {
            holder.lineTitle.setVisibility(View.VISIBLE);
        }
        // Width is the shorter screen side and height is one third of it, truncated by the int
        // cast: a 1000-pixel side gives 1000 by 333.
        ViewGroup.LayoutParams layoutParams = holder.itemImage.getLayoutParams();
        layoutParams.width = getMinScreenDimension();
        layoutParams.height = (int) (layoutParams.width * 1.0 / 3);
        holder.itemImage.setLayoutParams(layoutParams);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the whole title bar.
        if(TextUtils.isEmpty(category.getName()))
        {
            holder.rlTitleItem.setVisibility(View.GONE);
        }else {
            holder.rlTitleItem.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(category.getName());
        }
        // The banner container is shown only when the category has an image URL; when it is gone,
        // the banner listener left from an earlier bind cannot be clicked.
        if (!TextUtils.isEmpty(category.getImage())) {
            ImageLoaderHelper.getInstance().displayImage2(holder.ivCategoryBanner, category.getImage());
            holder.itemImage.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, so a recycled row opens the list for its
            // current category, not the one it showed before.
            holder.ivCategoryBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(context, TelnoTixGoodsListActivity.class);
                    // The ID goes into the intent as a String, so a category ID of 42 is sent as
                    // "42".
                    intent.putExtra("category_id",""+category.getId());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);

                }
            });
        } else {
            holder.itemImage.setVisibility(View.GONE);
        }
        // getGoods() must be non-null; an empty list hides the whole goods strip.
        if(category.getGoods().size()>0) {
            holder.llItemBottom.setVisibility(View.VISIBLE);
            // Exactly one of the three strip layouts is left visible, chosen by the goods count.
            switch (category.getGoods().size()) {
                case 1:
                    holder.llItemBottomTypeOne.setVisibility(View.VISIBLE);
                    holder.llItemBottomTypeTwo.setVisibility(View.GONE);
                    holder.llItemBottomTypeThree.setVisibility(View.GONE);
                    // Each element is cast to GoodsItem, so the goods list must hold GoodsItem
                    // instances.
                    bindGoods((GoodsItem) category.getGoods().get(0), holder.ivGoodsTypeOne, holder.tvGoodsNameTypeOne, holder.tvGoodsPriceTypeOne, holder.llGoodsTypeOne);
                    break;
                case 2:
                    holder.llItemBottomTypeOne.setVisibility(View.GONE);
                    holder.llItemBottomTypeTwo.setVisibility(View.VISIBLE);
                    holder.llItemBottomTypeThree.setVisibility(View.GONE);
                    bindGoods((GoodsItem) category.getGoods().get(0), holder.ivGoodsTypeTwo1, holder.tvGoodsNameTypeTwo1, holder.tvGoodsPriceTypeTwo1, holder.llGoodsTypeTwo1);
                    bindGoods((GoodsItem) category.getGoods().get(1), holder.ivGoodsTypeTwo2, holder.tvGoodsNameTypeTwo2, holder.tvGoodsPriceTypeTwo2, holder.llGoodsTypeTwo2);

                    break;
                // Three or more goods all use the three-cell layout with the first three items;
                // with five goods, the fourth and fifth are not shown.
                default:
                    holder.llItemBottomTypeOne.setVisibility(View.GONE);
                    holder.llItemBottomTypeTwo.setVisibility(View.GONE);
                    holder.llItemBottomTypeThree.setVisibility(View.VISIBLE);
                    bindGoods((GoodsItem) category.getGoods().get(0), holder.ivGoodsTypeThree1, holder.tvGoodsNameTypeThree1, holder.tvGoodsPriceTypeThree1, holder.llGoodsTypeThree1);
                    bindGoods((GoodsItem) category.getGoods().get(1), holder.ivGoodsTypeThree2, holder.tvGoodsNameTypeThree2, holder.tvGoodsPriceTypeThree2, holder.llGoodsTypeThree2);
                    bindGoods((GoodsItem) category.getGoods().get(2), holder.ivGoodsTypeThree3, holder.tvGoodsNameTypeThree3, holder.tvGoodsPriceTypeThree3, holder.llGoodsTypeThree3);
                    break;
            }
        }else {
            holder.llItemBottom.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Fills one product cell and makes the whole cell open that product's detail screen; getView
     * calls it once for each visible cell on every bind.
     */
    private void bindGoods(final GoodsItem goods, ImageView ivGoods, TextView tvGoodsName, TextView tvGoodsPrice, LinearLayout linearLayout)
    {
        // getImg() must be non-null, because its thumbnail URL is read without a check.
        ImageLoaderHelper.getInstance().displayImage2(ivGoods, goods.getImg().getThumb());
        tvGoodsName.setText(goods.getName());
        String price = goods.getShopPrice();//本店價格
        String marketPrice = goods.getMarketPrice();//市場價格
        // The shop price is shown only when it is non-empty, parses to a non-zero value and is not
        // already the 免费 label; otherwise the market price is shown as it is, unless it also
        // parses to zero, in which case 免费 is shown.
        if (!TextUtils.isEmpty(price) && PriceFormatter.parseFloatPrice(price) != 0 && !price.equals("免费"))
        {
            tvGoodsPrice.setText(price);
        } else if (PriceFormatter.parseFloatPrice(marketPrice) == 0) {
            tvGoodsPrice.setText("免费");
        }else {
            tvGoodsPrice.setText(marketPrice);
        }
        // Replacing the listener on each bind keeps a recycled cell from opening a previous
        // product.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                intent.putExtra("goods_id", ""+goods.getId());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);

            }
        });
    }
    /**
     * Taking the smaller of width and height gives the banner the same size in portrait and
     * landscape: 1920 by 1080 and 1080 by 1920 both give 1080.
     */
    private int getMinScreenDimension()
    {
        int screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        int screenHeigth = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        return screenWidth>screenHeigth?screenHeigth:screenWidth;
    }
    /**
     * Holds every view of one row so getView can refill it without repeated lookups; each of the
     * three goods layouts has its own cells and wrapping row.
     */
    static class ViewHolder {
        @BindView(R.id.line_title)
        View lineTitle;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rl_title_item)
        RelativeLayout rlTitleItem;
        @BindView(R.id.iv_category_banner)
        TelnoTixSelectableRoundedImageView ivCategoryBanner;
        @BindView(R.id.item_image)
        LinearLayout itemImage;
        @BindView(R.id.iv_goods_type_one)
        ImageView ivGoodsTypeOne;
        @BindView(R.id.tv_goods_name_type_one)
        TextView tvGoodsNameTypeOne;
        @BindView(R.id.tv_goods_price_type_one)
        TextView tvGoodsPriceTypeOne;
        @BindView(R.id.ll_goods_type_one)
        LinearLayout llGoodsTypeOne;
        @BindView(R.id.ll_item_bottom_type_one)
        LinearLayout llItemBottomTypeOne;
        @BindView(R.id.tv_goods_name_type_two1)
        TextView tvGoodsNameTypeTwo1;
        @BindView(R.id.tv_goods_price_type_two1)
        TextView tvGoodsPriceTypeTwo1;
        @BindView(R.id.iv_goods_type_two1)
        ImageView ivGoodsTypeTwo1;
        @BindView(R.id.ll_goods_type_two1)
        LinearLayout llGoodsTypeTwo1;
        @BindView(R.id.tv_goods_name_type_two2)
        TextView tvGoodsNameTypeTwo2;
        @BindView(R.id.tv_goods_price_type_two2)
        TextView tvGoodsPriceTypeTwo2;
        @BindView(R.id.iv_goods_type_two2)
        ImageView ivGoodsTypeTwo2;
        @BindView(R.id.ll_goods_type_two2)
        LinearLayout llGoodsTypeTwo2;
        @BindView(R.id.ll_item_bottom_type_two)
        LinearLayout llItemBottomTypeTwo;
        @BindView(R.id.tv_goods_name_type_three1)
        TextView tvGoodsNameTypeThree1;
        @BindView(R.id.tv_goods_price_type_three1)
        TextView tvGoodsPriceTypeThree1;
        @BindView(R.id.iv_goods_type_three1)
        ImageView ivGoodsTypeThree1;
        @BindView(R.id.ll_goods_type_three1)
        LinearLayout llGoodsTypeThree1;
        @BindView(R.id.tv_goods_name_type_three2)
        TextView tvGoodsNameTypeThree2;
        @BindView(R.id.tv_goods_price_type_three2)
        TextView tvGoodsPriceTypeThree2;
        @BindView(R.id.iv_goods_type_three2)
        ImageView ivGoodsTypeThree2;
        @BindView(R.id.ll_goods_type_three2)
        LinearLayout llGoodsTypeThree2;
        @BindView(R.id.tv_goods_name_type_three3)
        TextView tvGoodsNameTypeThree3;
        @BindView(R.id.tv_goods_price_type_three3)
        TextView tvGoodsPriceTypeThree3;
        @BindView(R.id.iv_goods_type_three3)
        ImageView ivGoodsTypeThree3;
        @BindView(R.id.ll_goods_type_three3)
        LinearLayout llGoodsTypeThree3;
        @BindView(R.id.ll_item_bottom_type_three)
        LinearLayout llItemBottomTypeThree;
        @BindView(R.id.ll_item_bottom)
        LinearLayout llItemBottom;
        @BindView(R.id.item_image_all)
        LinearLayout itemImageAll;
        /**
         * All fields are filled at construction, so a holder can be used as soon as getView stores
         * it in the tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

}
