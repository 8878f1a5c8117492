/*
 * Fills one grid cell for each new goods item and keeps two counts in step: the cell's in-cart
 * count and the main activity's cart badge. During bind, both are read from the cart controller's
 * list. Clicking the add button then sends an add or a quantity update through that controller and
 * advances the counts on screen, without waiting for a reply. A cell with id 0 and the name "more"
 * is a placeholder that opens the promotional list. Every other cell opens goods detail. The add
 * button checks login again at click time and sends the user to login when there is no token.
 */
package com.telnotix.hamster.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PathMeasure;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.request.CartController;
import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixPromotionalGoodsActivity;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.util.AnimationHelper;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceFormatter;
import com.telnotix.util.ScreenUtils;
import com.meltarix.android.lzxmf.TelnoTixApplication;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for the home "new goods" row. Each cell shows name, price, photo, stock state and
 * how many of it are already in the cart, plus an add button. The context is cast to both
 * TelnoTixMainActivity and Activity, so it must be an TelnoTixMainActivity; the main activity's cart
 * badge is updated from here.
 */
public class TelnoTixNewGoodsAdapter extends RecyclerView.Adapter<TelnoTixNewGoodsAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, not copied, so the item count always follows the caller's list.
     */
    private ArrayList<TelnoTix_SIMPLEGOODS> goods;
    private CartController cart;
    /**
     * Scratch values for one add-button click: the cart row id and the quantity of the clicked
     * goods. They are fields, so they are shared by every cell.
     */
    private String recId;
    private int goodsNumber;
    private TelnoTixApplication application;
    private PathMeasure pathMeasure;
    private float[] position = new float[2];


    /**
     * The application supplies the login state. The cart controller supplies the cart list and
     * carries out add and update calls.
     */
    public TelnoTixNewGoodsAdapter(Context context, ArrayList<TelnoTix_SIMPLEGOODS> goods, CartController cart, TelnoTixApplication application) {
        this.context = context;
        this.goods = goods;
        this.cart = cart;
        this.application = application;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Compares a stock string with a count, treating null or non-integer text as unequal. For
     * example, "5" and 5 give true, while "5.0" and 5 give false.
     */
    private static boolean stockEquals(String stock, int number) {
        try {
            return Integer.parseInt(stock) == number;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Each bind resets every view state it touches, whether visibility, icon or listener, because
     * recycled holders keep the values from their previous item.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TelnoTix_SIMPLEGOODS simpleGoods = goods.get(position);
        final String storages = simpleGoods.getStock();
        // Logged in means user info is present and its token is non-empty. The click handler
        // repeats this same test.
        if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getToken())) {
            holder.goods_num.setVisibility(View.VISIBLE);
            Logger.logError("首页商品库存"+storages);
            holder.goods_num.setVisibility(View.GONE);
            // Here goods is the cart's list, and it hides the adapter's field of the same name.
            // The in-cart count stays hidden unless the loop finds this goods in the cart.
            ArrayList<TelnoTix_GOODS_LIST> goods = cart.allGoods;
            if (goods.size() > 0) {
                ((TelnoTixMainActivity) context).cartBadge.setVisibility(View.VISIBLE);
                List<Integer> cartgoods = new ArrayList<Integer>();
                // If the same goods id appears more than once, the last matching row's quantity is
                // the one shown.
                for (int i = 0; i < goods.size(); i++) {
                    cartgoods.add(goods.get(i).getGoods_id());
                    if (goods.get(i).getGoods_id() == simpleGoods.getId()) {
                        holder.goods_num.setVisibility(View.VISIBLE);
                        holder.goods_num.setText(goods.get(i).getGoods_number() + "");
                    }
                }
            } else {
                ((TelnoTixMainActivity) context).cartBadge.setVisibility(View.GONE);
            }
        } else {
            holder.goods_num.setVisibility(View.GONE);
            ((TelnoTixMainActivity) context).cartBadge.setVisibility(View.GONE);
        }
        // The out-of-stock branch swaps the icon and clears the click listener on the add button.
        if (storages != null && storages.equals("0")) {
            // Stock counts as out only when it is exactly the string "0". Other text, such as
            // "00", leaves the add button active.
            holder.home_short_no_goods.setVisibility(View.VISIBLE);
            holder.home_add_shop.setImageResource(R.drawable.all_delete);
            holder.home_add_shop.setOnClickListener(null);
        } else {
            holder.home_short_no_goods.setVisibility(View.GONE);
            holder.home_add_shop.setImageResource(R.drawable.home_add);
            // Adds the goods to the cart, or opens the login screen when not logged in
            holder.home_add_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked again here because it may have changed since the cell was
                    // bound.
                    if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getToken())) {
                        holder.goods_num.setVisibility(View.VISIBLE);
                        ((TelnoTixMainActivity) context).cartBadge.setVisibility(View.VISIBLE);
                        // The badge text is taken as the current cart total, so it must hold an
                        // integer or this parse throws.
                        int goodsNum = Integer.parseInt(((TelnoTixMainActivity) context).cartBadge.getText().toString());
                        ArrayList<TelnoTix_GOODS_LIST> datas = cart.allGoods;
                        Logger.logError("购物车商品数量"+datas.size());
                        // With an empty cart, one unit is added and both counts start from it. For
                        // example, a badge of "0" becomes "1" and the cell shows "1".
                        if (datas.size() == 0) {
                            cart.addToCart(simpleGoods.getId() + "", null, 1, null, null);
                            if (((TelnoTixMainActivity) context).cartBadge.getVisibility() == View.GONE) {
                                ((TelnoTixMainActivity) context).cartBadge.setVisibility(View.VISIBLE);
                                ((TelnoTixMainActivity) context).cartBadge.setText("1");
                            } else {
                                ((TelnoTixMainActivity) context).cartBadge.setText((goodsNum + 1) + "");
                            }
                            AnimationHelper.shake(holder.homeGoodsPhoto, context);
                            AnimationHelper.shake(((TelnoTixMainActivity) context).cartBadge, context);
                            holder.goods_num.setVisibility(View.VISIBLE);
                            holder.goods_num.setText("1");
                        } else {
                            // Looks up this goods' cart row. If several rows match, the last one
                            // wins. recId staying null means the goods is not in the cart yet.
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).getGoods_id() == simpleGoods.getId()) {
                                    recId = datas.get(i).getRec_id();
                                    goodsNumber = datas.get(i).getGoods_number();
                                }
                            }
                            // The goods is not in the cart, so it is added with quantity 1 and the
                            // badge grows by one. For example, a badge of "3" becomes "4" and the
                            // cell shows "1".
                            if (recId == null) {
                                cart.addToCart(simpleGoods.getId() + "", null, 1, null, null);
                                ((TelnoTixMainActivity) context).cartBadge.setText((goodsNum + 1) + "");
                                AnimationHelper.shake(holder.homeGoodsPhoto, context);
                                AnimationHelper.shake(((TelnoTixMainActivity) context).cartBadge, context);
                                holder.goods_num.setVisibility(View.VISIBLE);
                                holder.goods_num.setText("1");
                            } else {
                                // A stock string that is not numeric never counts as full. When
                                // the cart already holds the whole stock, the update is still
                                // sent but the display is left alone. For example, with stock 5
                                // and 5 in the cart, a request for 6 goes out and the cell keeps
                                // showing 5.
                                if (stockEquals(storages, goodsNumber)) {
                                    cart.updateNumber(recId, goodsNumber + 1, false);
                                } else {
                                    // Below the stock limit, one more unit is requested and shown.
                                    // For example, with stock "10" and 4 in the cart, the request
                                    // asks for 5 and the cell shows "5".
                                    cart.updateNumber(recId, goodsNumber + 1, false);
                                    ((TelnoTixMainActivity) context).cartBadge.setText((goodsNum + 1) + "");
                                    holder.goods_num.setVisibility(View.VISIBLE);
                                    holder.goods_num.setText((goodsNumber + 1) + "");
                                    AnimationHelper.shake(holder.homeGoodsPhoto, context);
                                    AnimationHelper.shake(((TelnoTixMainActivity) context).cartBadge, context);
                                }
                            }
                            // Cleared so that the next click, on this cell or any other, does not
                            // find a cart row id left over from this goods and update the wrong
                            // row.
                            recId = null;
                        }

                    } else {
                        // Without a login, both counts are hidden and the login screen opens.
                        // Nothing is sent to the cart.
                        holder.goods_num.setVisibility(View.GONE);
                        ((TelnoTixMainActivity) context).cartBadge.setVisibility(View.GONE);
                        context.startActivity(new Intent(context, TelnoTixLoginActivity.class));
                    }
                }
            });
        }
        // The image frame gets a quarter of the screen width minus 20 px. For example, 1080 px
        // gives 1080 / 4 - 20 = 250.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // This cast requires the frame's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.fl_img.getLayoutParams();
        params.width = (screenWidth / 4) - 20;
        holder.fl_img.setLayoutParams(params);
        // The placeholder cell only swaps layouts. Name, price and photo are left unset because
        // the more layout does not show them.
        if (simpleGoods.getId() == 0 && simpleGoods.getName().equals("more")) {
            holder.llNormalItem.setVisibility(View.GONE);
            holder.llMoreItem.setVisibility(View.VISIBLE);

        } else {
            holder.llNormalItem.setVisibility(View.VISIBLE);
            holder.llMoreItem.setVisibility(View.GONE);

            holder.homeGoodsName.setText(simpleGoods.getName());
            String promote_price = simpleGoods.getPromote_price();
            String shop_price = simpleGoods.getShop_price();
            // The promote price is used when it is non-empty, parses to non-zero and is not the
            // free literal. Otherwise the shop price is shown, or that literal when the shop price
            // parses to zero. For example, a promote price of "0.00" with a shop price of "12.50"
            // shows "12.50".
            if (!TextUtils.isEmpty(promote_price) && PriceFormatter.parseFloatPrice(promote_price) != 0 && !promote_price.equals("免费")) {
                holder.homeGoodsPrice.setText(promote_price);
            } else {
                if (PriceFormatter.parseFloatPrice(shop_price) == 0) {
                    holder.homeGoodsPrice.setText("免费");
                } else {
                    holder.homeGoodsPrice.setText(shop_price);
                }
            }

            // getImg() must not return null for a normal cell.
            ImageLoaderHelper.getInstance().displayImage(holder.homeGoodsPhoto, simpleGoods.getImg().getThumb());

        }

        holder.homeGoodsLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The placeholder opens the promotional list with type "new". A normal cell opens
                // detail with its id passed as a string under "goods_id".
                if (simpleGoods.getId() == 0 && simpleGoods.getName().equals("more")) {
                    Intent intent = new Intent();
                    intent.setClass(context, TelnoTixPromotionalGoodsActivity.class);
                    intent.putExtra("type", "new");
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                    intent.putExtra("goods_id", simpleGoods.getId() + "");
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the parent's layout params apply and
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.home_new_goods_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    private OnItemClickListener listener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot in the list, not a particular goods.
        return position;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * The fields are package-private so that the binder class in this package can assign them.
     * ButterKnife.bind fills them when the holder is constructed.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.home_goods_photo)
        TelnoTixSelectableRoundedImageView homeGoodsPhoto;
        @BindView(R.id.home_goods_name)
        TextView homeGoodsName;
        @BindView(R.id.home_goods_price)
        TextView homeGoodsPrice;
        @BindView(R.id.home_goods_ll)
        LinearLayout homeGoodsLl;
        @BindView(R.id.ll_more_item)
        LinearLayout llMoreItem;
        @BindView(R.id.ll_normal_item)
        LinearLayout llNormalItem;
        @BindView(R.id.fl_img)
        FrameLayout fl_img;
        @BindView(R.id.home_add_shop)
        ImageView home_add_shop;
        @BindView(R.id.home_short_no_goods)
        ImageView home_short_no_goods;
        @BindView(R.id.goods_num)
        TextView goods_num;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
