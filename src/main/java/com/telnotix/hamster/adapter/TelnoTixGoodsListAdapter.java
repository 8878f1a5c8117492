/*
 * Shows a goods list as rows of two cells, with goods 2r on the left and 2r+1 on the right of row
 * r, and turns taps into detail-page launches, cart-count callbacks and attribute picks. getView
 * reuses a ButterKnife-bound ViewHolder, sizes both image boxes as squares from the shorter screen
 * side, fills price, image and count, and wires click listeners that read the shown count back.
 * Counts live on the goods objects, which upgateGoodsNumbers rewrites from an id-to-count map
 * before asking the list to redraw. A tap on an add button also runs animateAddToCart, which flies
 * a copy of that button's image along a curve to the cart badge of the hosting
 * TelnoTixGoodsListActivity.
 */
package com.telnotix.hamster.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.PriceFormatter;
import com.telnotix.util.ScreenUtils;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The context must be an Activity, and for the add animation a TelnoTixGoodsListActivity, because
 * getMinScreenSize, the detail-page clicks and animateAddToCart all cast it.
 */
public class TelnoTixGoodsListAdapter extends BaseAdapter {

    /**
     * The list passed to the constructor, kept as is: the adapter reads it and, in
     * upgateGoodsNumbers, changes the counts of the same goods objects the caller holds.
     */
    private ArrayList<TelnoTix_SIMPLEGOODS> goodsList;
    private Context context;
    /**
     * Pixel gap between the two cells of a row, computed once from 5 dp and subtracted from the
     * row width before halving.
     */
    private final int itemGap;
    /**
     * Path measure of the latest add animation; each animateAddToCart call replaces it, and the
     * update listeners read this field rather than a local.
     */
    private PathMeasure pathMeasure;
    /**
     * Two-slot buffer that getPosTan fills with the x and y of the current point on the path;
     * getView's position parameter shadows it, so only animateAddToCart uses this field.
     */
    private float[] position = new float[2];

    /**
     * The argument is used directly as an index into goodsList, while getCount counts rows; row r
     * holds goods 2r and 2r+1.
     */
    @Override
    public Object getItem(int i) {
        return getGoods(i);
    }

    public TelnoTixGoodsListAdapter(Context context, ArrayList<TelnoTix_SIMPLEGOODS> arrayList) {
        this.context = context;
        this.goodsList = arrayList;
        this.itemGap = ScreenUtils.dpToPx(context, 5);
    }

    @Override
    public int getCount() {
        // Each row holds two goods, rounded up: 5 goods give (5 + 1) / 2 = 3 rows, the last with
        // only a left cell, and an empty list gives 0 rows.
        return (goodsList.size() + 1) / 2;
    }

    public TelnoTix_SIMPLEGOODS getGoods(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for an index outside 0 to size - 1.
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled row carries its ViewHolder in the view tag, so the ButterKnife lookups run
        // only when a new row is inflated.
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.goods_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both image boxes get one shared LayoutParams object, a square of half the shorter screen
        // side after the gap; a 1080x1920 screen with a 15 px gap gives (1080 - 15) / 2 = 532 px
        // per side.
        ViewGroup.LayoutParams lp = holder.llSuggestGoodImgLeft.getLayoutParams();
        lp.width = (getMinScreenSize() - itemGap) / 2;
        lp.height = (getMinScreenSize() - itemGap) / 2;
        holder.llSuggestGoodImgLeft.setLayoutParams(lp);
        holder.llSuggestGoodImgRight.setLayoutParams(lp);
        TelnoTix_SIMPLEGOODS goodsLeft = null;
        TelnoTix_SIMPLEGOODS goodsRight = null;
        // Row r maps to goods 2r and 2r+1; with 5 goods, row 2 takes index 4 on the left, and its
        // right cell stays empty because 5 is not below 5.
        if (position * 2 < goodsList.size())
            goodsLeft = goodsList.get(position * 2);

        if (position * 2 + 1 < goodsList.size())
            goodsRight = goodsList.get(position + position + 1);

        // With no left goods the whole row container is hidden, and nothing in it, the right cell
        // included, is filled or wired.
        if (goodsLeft == null) {
            holder.llBothItem.setVisibility(View.GONE);
        } else {
            holder.llBothItem.setVisibility(View.VISIBLE);
            holder.suggestGoodNameLeft.setText(goodsLeft.getName());
            final String promo_price1 = goodsLeft.getPromote_price();
            String shop_price1 = goodsLeft.getShop_price();
            // A promotion price wins only if it is non-empty, parses to non-zero and is not
            // already the 免费 label; otherwise a shop price parsing to 0 shows 免费, else the shop
            // price text as given. For example, promo "0" with shop "12.50" shows 12.50.
            if (!TextUtils.isEmpty(promo_price1) && PriceFormatter.parseFloatPrice(promo_price1) != 0 && !promo_price1.equals("免费")) {
                holder.suggestGoodPriceLeft.setText(promo_price1);
            } else if (PriceFormatter.parseFloatPrice(shop_price1) == 0) {
                holder.suggestGoodPriceLeft.setText("免费");
            } else {
                holder.suggestGoodPriceLeft.setText(shop_price1);
            }
            // getImg() is dereferenced without a null check, so every goods shown needs an image
            // object.
            ImageLoaderHelper.getInstance().displayImage2(holder.suggestGoodImgLeft, goodsLeft.getImg().getThumb());
            // Captured in a final local for the listener; since every bind replaces the listener,
            // a reused row always opens the goods it currently shows.
            final TelnoTix_SIMPLEGOODS finalGoodsLeft = goodsLeft;
            holder.llSuggestItemLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                    intent.putExtra("goods_id", "" + finalGoodsLeft.getId());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
            // Goods with specifications get the attribute chooser instead of the add and delete
            // buttons; the chooser's count label shows only when the count is above 0 and a uid is
            // stored under userInfo.
            if (goodsLeft.getSpecifications().size() > 0) {
                holder.flChooseNormalLeft.setVisibility(View.GONE);
                holder.flChooseAttrLeft.setVisibility(View.VISIBLE);
                if (goodsLeft.getGoodsNumber() > 0 && !TextUtils.isEmpty(PreferenceUtil.getString(context, "userInfo", "uid"))) {
                    holder.goodsNumber2Left.setVisibility(View.VISIBLE);
                } else {
                    holder.goodsNumber2Left.setVisibility(View.GONE);
                }
            } else {
                // Plain goods show the add and delete buttons; delete and the count appear only
                // for a positive count with a stored uid, so a zero count or no uid leaves just
                // the add button.
                holder.flChooseNormalLeft.setVisibility(View.VISIBLE);
                holder.flChooseAttrLeft.setVisibility(View.GONE);
                if (goodsLeft.getGoodsNumber() > 0 && !TextUtils.isEmpty(PreferenceUtil.getString(context, "userInfo", "uid"))) {
                    holder.goodsEditDeleteLeft.setVisibility(View.VISIBLE);
                    holder.goodsNumberLeft.setVisibility(View.VISIBLE);
                } else {
                    holder.goodsEditDeleteLeft.setVisibility(View.GONE);
                    holder.goodsNumberLeft.setVisibility(View.GONE);
                }
            }
            // goodsNumberLeft is filled even when hidden because the add and delete handlers parse
            // its text, so it must always hold a plain integer.
            holder.goodsNumberLeft.setText(String.valueOf(goodsLeft.getGoodsNumber()));
            holder.goodsNumber2Left.setText(String.valueOf(goodsLeft.getGoodsNumber()));

            // Id string and holder captured for the handlers below; the holder stays with this row
            // view, so its labels reflect the latest bind.
            final String goodsId1 = "" + goodsLeft.getId();
            final ViewHolder finalHolder1 = holder;
            holder.goodsEditAddLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing until setGoodsCountListener sets a listener; without a
                    // stored uid the login screen opens, and no callback or animation runs.
                    if (goodsCountListener != null) {
                        if (TextUtils.isEmpty(PreferenceUtil.getString(context, "userInfo", "uid"))) {
                            context.startActivity(new Intent(context, TelnoTixLoginActivity.class));
                        } else {
                            // A count of 0 calls onSelected, and a positive count n calls
                            // onSelectedAt with n + 1, so 3 becomes 4. The label itself is not
                            // changed here; only a later getView, for example after
                            // upgateGoodsNumbers, updates it.
                            int count = Integer.parseInt(finalHolder1.goodsNumberLeft.getText().toString());
                            if (count == 0) {
                                goodsCountListener.onSelected(goodsId1);
                            } else if (count > 0) {
                                goodsCountListener.onSelectedAt(goodsId1, count + 1);
                            }
                            // The tapped add button is the animation's source, so its drawable is
                            // the image that flies to the cart.
                            animateAddToCart((ImageView) view);
                        }
                    }
                }
            });

            holder.goodsEditDeleteLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsCountListener != null) {
                        // No uid check here; at bind time this button is shown only for a positive
                        // count with a stored uid. A count of 2 gives onSelectedAt(id, 1), 1 gives
                        // onRemoved, and 0 or less does nothing.
                        int count = Integer.parseInt(finalHolder1.goodsNumberLeft.getText().toString());
                        if (count > 1) {
                            goodsCountListener.onSelectedAt(goodsId1, count - 1);
                        } else if (count == 1) {
                            goodsCountListener.onRemoved(goodsId1);
                        }
                    }
                }
            });
            // Shown only for goods with specifications; taps are ignored until
            // setAttrClickListener sets a listener.
            holder.flChooseAttrLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (attrClickListener != null) {
                        // The index of the left cell's goods in the list is passed.
                        attrClickListener.onAttrClick(v, position * 2);
                    }
                }
            });

            // INVISIBLE, unlike GONE, keeps the empty right cell's space in the layout when the
            // last row has an odd goods.
            if (goodsRight == null) {
                holder.llSuggestItemRight.setVisibility(View.INVISIBLE);
            } else {
                holder.llSuggestItemRight.setVisibility(View.VISIBLE);
                holder.suggestGoodNameRight.setText(goodsRight.getName());
                final String promo_price2 = goodsRight.getPromote_price();
                String shop_price2 = goodsRight.getShop_price();
                // Same price rule as the left cell: a valid non-zero promotion price first, then
                // 免费 for a zero shop price, then the shop price.
                if (!TextUtils.isEmpty(promo_price2) && PriceFormatter.parseFloatPrice(promo_price2) != 0 && !promo_price2.equals("免费")) {
                    holder.suggestGoodPriceRight.setText(promo_price2);
                } else if (PriceFormatter.parseFloatPrice(shop_price2) == 0) {
                    holder.suggestGoodPriceRight.setText("免费");
                } else {
                    holder.suggestGoodPriceRight.setText(shop_price2);
                }

                ImageLoaderHelper.getInstance().displayImage2(holder.suggestGoodImgRight, goodsRight.getImg().getThumb());
                final TelnoTix_SIMPLEGOODS finalGoodsRight = goodsRight;
                holder.llSuggestItemRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                        intent.putExtra("goods_id", "" + finalGoodsRight.getId());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });
                // Same visibility rules as the left cell, applied to the right-hand views.
                if (goodsRight.getSpecifications().size() > 0) {
                    holder.flChooseNormalRight.setVisibility(View.GONE);
                    holder.flChooseAttrRight.setVisibility(View.VISIBLE);
                    if (goodsRight.getGoodsNumber() > 0 && !TextUtils.isEmpty(PreferenceUtil.getString(context, "userInfo", "uid"))) {
                        holder.goodsNumber2Right.setVisibility(View.VISIBLE);
                    } else {
                        holder.goodsNumber2Right.setVisibility(View.GONE);
                    }
                } else {
                    holder.flChooseNormalRight.setVisibility(View.VISIBLE);
                    holder.flChooseAttrRight.setVisibility(View.GONE);
                    if (goodsRight.getGoodsNumber() > 0 && !TextUtils.isEmpty(PreferenceUtil.getString(context, "userInfo", "uid"))) {
                        holder.goodsEditDeleteRight.setVisibility(View.VISIBLE);
                        holder.goodsNumberRight.setVisibility(View.VISIBLE);
                    } else {
                        holder.goodsEditDeleteRight.setVisibility(View.GONE);
                        holder.goodsNumberRight.setVisibility(View.GONE);
                    }
                }
                holder.goodsNumberRight.setText(String.valueOf(goodsRight.getGoodsNumber()));
                holder.goodsNumber2Right.setText(String.valueOf(goodsRight.getGoodsNumber()));

                // Right-cell handlers mirror the left ones but parse goodsNumberRight, reached
                // through the same captured holder.
                final String goodsId2 = "" + goodsRight.getId();
                holder.goodsEditAddRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (goodsCountListener != null) {
                            if (TextUtils.isEmpty(PreferenceUtil.getString(context, "userInfo", "uid"))) {
                                context.startActivity(new Intent(context, TelnoTixLoginActivity.class));
                            } else {
                                int count = Integer.parseInt(finalHolder1.goodsNumberRight.getText().toString());
                                if (count == 0) {
                                    goodsCountListener.onSelected(goodsId2);
                                } else if (count > 0) {
                                    goodsCountListener.onSelectedAt(goodsId2, count + 1);
                                }
                                animateAddToCart((ImageView) view);
                            }
                        }
                    }
                });
                holder.goodsEditDeleteRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (goodsCountListener != null) {
                            int count = Integer.parseInt(finalHolder1.goodsNumberRight.getText().toString());
                            if (count > 1) {
                                goodsCountListener.onSelectedAt(goodsId2, count - 1);
                            } else if (count == 1) {
                                goodsCountListener.onRemoved(goodsId2);
                            }
                        }
                    }
                });
                holder.flChooseAttrRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (attrClickListener != null) {
                            // The right cell reports goods index 2r + 1, one past the left cell's.
                            attrClickListener.onAttrClick(v, position * 2 + 1);
                        }
                    }
                });
            }
        }
        // The same view comes back whether new or recycled; only its content, sizes, visibility
        // and listeners were reset.
        return view;
    }

    //加入购物车时图片沿曲线飞向购物车的动画
    public void animateAddToCart(final ImageView view) {
        //新建一个imageView用于后续操作
        final ImageView flyingView = new ImageView(context);
        // The flying copy shares the button's Drawable object rather than a duplicate, and the
        // params below give it the button's width and height.
        final Drawable drawable = view.getDrawable();
        //把选中的图片复制到这个新的imageView中
        flyingView.setImageDrawable(drawable);
        // Only a size is given; the path coordinates below are measured from rootLayout's top-left
        // and applied as translations of this copy.
        RelativeLayout.LayoutParams vglp = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());

        //把这个新的imageview放到页面的根布局中
        ((TelnoTixGoodsListActivity) context).rootLayout.addView(flyingView, vglp);

        //获取根布局、起点和终点在窗口中的坐标
        final int[] rootLocation = new int[2];
        ((TelnoTixGoodsListActivity) context).rootLayout.getLocationInWindow(rootLocation);

        final int[] startLocation = new int[2];
        view.getLocationInWindow(startLocation);

        final int[] endLocation = new int[2];
        ((TelnoTixGoodsListActivity) context).cartBadge.getLocationInWindow(endLocation);
        // Window coordinates minus the root's give root-relative ones. The start is the button's
        // center: a root at (0, 200) and an 80x80 button at (100, 600) give (140, 440). The end is
        // one fifth across the badge, at its top edge.
        final float startX = startLocation[0] - rootLocation[0] + view.getWidth() / 2;
        final float startY = startLocation[1] - rootLocation[1] + view.getHeight() / 2;
        final float endX = endLocation[0] - rootLocation[0] + ((TelnoTixGoodsListActivity)context).cartBadge.getWidth() / 5;
        final float endY = endLocation[1] - rootLocation[1];

        //使用贝塞尔曲线完成指定的路径动画
        Path path = new Path();
        // Quadratic curve with its control point halfway across at the start height, so the copy
        // leaves level and bends toward the badge; from (140, 440) to (900, 100) the control point
        // is (520, 440).
        path.moveTo(startX, startY);
        path.quadTo((startX + endX) / 2, startY, endX, endY);
        // false leaves the path open, so its length covers just the curve.
        pathMeasure = new PathMeasure(path, false);

        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        mValueAnimator.setDuration(1000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // 获取图片这一时刻的坐标
                pathMeasure.getPosTan(value, position, null);
                flyingView.setTranslationX(position[0]);
                flyingView.setTranslationY(position[1]);
            }
        });

        ValueAnimator mValueAnimator2 = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        mValueAnimator2.setDuration(500);
        mValueAnimator2.setInterpolator(new LinearInterpolator());
        mValueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();

                // 获取图片这一时刻的坐标
                pathMeasure.getPosTan(value, position, null);
                flyingView.setTranslationX(position[0]);
                flyingView.setTranslationY(position[1]);
            }
        });

        //实际执行的沿路径移动动画
        final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        // Animates the distance along the path from 0 to its full length over 500 ms; the linear
        // interpolator keeps the speed constant.
        alphaAnimator.setDuration(500);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // 获取图片这一时刻的坐标
                pathMeasure.getPosTan(value, position, null);
                // getPosTan has written the point at this distance into the shared position array;
                // the translation puts the copy's top-left corner there, not its center.
                flyingView.setTranslationX(position[0]);
                flyingView.setTranslationY(position[1]);
            }
        });

        // The end listener is attached right after start on the same thread; the end callback
        // arrives on a later frame, so the listener still catches it.
        alphaAnimator.start();

        Log.e("开始执行动画","");
        //动画结束后的处理
        alphaAnimator.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            // Removing the copy when the animation ends keeps repeated taps from piling up views
            // in rootLayout.
            @Override
            public void onAnimationEnd(Animator animation) {
                //动画结束后,在布局中去掉我们新建的view保证其下次可以重新开始
                ((TelnoTixGoodsListActivity) context).rootLayout.removeView(flyingView);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns attribute taps off.
     */
    public void setAttrClickListener(OnAttrClickListener listener) {
        this.attrClickListener = listener;
    }

    private OnAttrClickListener attrClickListener = null;

    /**
     * Receives the add and delete callbacks; while it is null, add and delete taps do nothing, and
     * the login screen is not opened either.
     */
    ItemActionListener goodsCountListener;

    public void setGoodsCountListener(ItemActionListener goodsCountListener) {
        this.goodsCountListener = goodsCountListener;
    }

    /**
     * Rewrites every goods' count from a map keyed by "" + getId(); ids absent from the map reset
     * to 0, so {"12": 3} leaves goods 12 at 3 and every other at 0. notifyDataSetChanged then
     * reruns getView, so the labels the click handlers parse match the new counts.
     */
    public void upgateGoodsNumbers(HashMap<String, Integer> map) {
        for (int i = 0; i < goodsList.size(); i++) {
            String goodsId = "" + goodsList.get(i).getId();
            // Checked before unboxing, since assigning a null Integer to an int would throw.
            if (map.get(goodsId) != null) {
                int goodsNumber = map.get(goodsId);
                goodsList.get(i).setGoodsNumber(goodsNumber);
            } else {
                goodsList.get(i).setGoodsNumber(0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shorter side of the default display in pixels, so the image boxes get the same size in
     * portrait and landscape; requires an Activity context.
     */
    private int getMinScreenSize() {
        int screenSize = 0;
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        screenSize = Math.min(width, height);
        return screenSize;
    }

    /**
     * Holds one row's views; ButterKnife.bind fills the fields in the constructor, and they stay
     * package-private so the binder in this package can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.goods_item_top)
        View goodsItemTop;
        @BindView(R.id.suggest_good_img_left)
        TelnoTixSelectableRoundedImageView suggestGoodImgLeft;
        @BindView(R.id.ll_suggest_good_img_left)
        LinearLayout llSuggestGoodImgLeft;
        @BindView(R.id.suggest_good_name_left)
        TextView suggestGoodNameLeft;
        @BindView(R.id.suggest_good_price_left)
        TextView suggestGoodPriceLeft;
        @BindView(R.id.goods_number_left)
        TextView goodsNumberLeft;
        @BindView(R.id.goods_edit_delete_left)
        ImageView goodsEditDeleteLeft;
        @BindView(R.id.goods_edit_add_left)
        ImageView goodsEditAddLeft;
        @BindView(R.id.fl_choose_normal_left)
        FrameLayout flChooseNormalLeft;
        @BindView(R.id.goods_number2_left)
        TextView goodsNumber2Left;
        @BindView(R.id.fl_choose_attr_left)
        FrameLayout flChooseAttrLeft;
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
        @BindView(R.id.goods_number_right)
        TextView goodsNumberRight;
        @BindView(R.id.goods_edit_delete_right)
        ImageView goodsEditDeleteRight;
        @BindView(R.id.goods_edit_add_right)
        ImageView goodsEditAddRight;
        @BindView(R.id.fl_choose_normal_right)
        FrameLayout flChooseNormalRight;
        @BindView(R.id.goods_number2_right)
        TextView goodsNumber2Right;
        @BindView(R.id.fl_choose_attr_right)
        FrameLayout flChooseAttrRight;
        @BindView(R.id.ll_suggest_item_right)
        LinearLayout llSuggestItemRight;
        @BindView(R.id.ll_both_item)
        LinearLayout llBothItem;

        /**
         * Runs once per inflated row; getView then reuses this holder through the view tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The callback for the attribute chooser. The position it receives is the goods' index in the list.
     */
    public interface OnAttrClickListener {
        public void onAttrClick(View view, int position);
    }
}
