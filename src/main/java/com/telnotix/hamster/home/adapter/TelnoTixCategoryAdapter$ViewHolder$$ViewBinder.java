/*
 * Fills each view field of a TelnoTixCategoryAdapter.ViewHolder from one inflated category row and
 * returns an Unbinder that later clears those same fields. bind looks up every view by resource ID
 * through the Finder, casts it to the field's declared type and assigns it to the holder.
 * HolderUnbinder keeps the holder until unbind is called once, then nulls every field and drops
 * its reference. The IDs, field names and types here must stay in step with the ViewHolder's
 * @BindView declarations and the row layout, or a field is left unset or never cleared.
 */
package com.telnotix.hamster.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.meltarix.android.lzxmf.R;

/**
 * Generic over the holder type so a subclass of ViewHolder can reuse these lookups; the binder
 * keeps no state of its own between calls.
 */
public class TelnoTixCategoryAdapter$ViewHolder$$ViewBinder<T extends TelnoTixCategoryAdapter.ViewHolder> implements ViewBinder<T> {

  /**
   * source is the root of one inflated row and every lookup searches under it, so bind must run
   * after inflation and before any holder field is read.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder only captures the target here; it is returned after every field below has been
    // assigned.
    HolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // lineTitle is declared as a plain View, so it needs no cast; every other field is cast
    // explicitly, and a layout view of another type fails with ClassCastException.
    view = finder.findRequiredView(source, R.id.line_title, "field 'lineTitle'");
    target.lineTitle = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_title_item, "field 'rlTitleItem'");
    target.rlTitleItem = (RelativeLayout) finder.castView(view, R.id.rl_title_item, "field 'rlTitleItem'");
    view = finder.findRequiredView(source, R.id.iv_category_banner, "field 'ivCategoryBanner'");
    // The banner view must be TelnoTixSelectableRoundedImageView or a subclass of it.
    target.ivCategoryBanner = (TelnoTixSelectableRoundedImageView) finder.castView(view, R.id.iv_category_banner, "field 'ivCategoryBanner'");
    // The adapter resizes and hides this container rather than the banner itself, so it has to
    // resolve to the LinearLayout the field declares.
    view = finder.findRequiredView(source, R.id.item_image, "field 'itemImage'");
    target.itemImage = (LinearLayout) finder.castView(view, R.id.item_image, "field 'itemImage'");
    // The next five lookups make up the single-goods layout: image, name, price, the clickable
    // cell, and the row that wraps it.
    view = finder.findRequiredView(source, R.id.iv_goods_type_one, "field 'ivGoodsTypeOne'");
    target.ivGoodsTypeOne = (ImageView) finder.castView(view, R.id.iv_goods_type_one, "field 'ivGoodsTypeOne'");
    view = finder.findRequiredView(source, R.id.tv_goods_name_type_one, "field 'tvGoodsNameTypeOne'");
    target.tvGoodsNameTypeOne = (TextView) finder.castView(view, R.id.tv_goods_name_type_one, "field 'tvGoodsNameTypeOne'");
    view = finder.findRequiredView(source, R.id.tv_goods_price_type_one, "field 'tvGoodsPriceTypeOne'");
    target.tvGoodsPriceTypeOne = (TextView) finder.castView(view, R.id.tv_goods_price_type_one, "field 'tvGoodsPriceTypeOne'");
    view = finder.findRequiredView(source, R.id.ll_goods_type_one, "field 'llGoodsTypeOne'");
    target.llGoodsTypeOne = (LinearLayout) finder.castView(view, R.id.ll_goods_type_one, "field 'llGoodsTypeOne'");
    view = finder.findRequiredView(source, R.id.ll_item_bottom_type_one, "field 'llItemBottomTypeOne'");
    target.llItemBottomTypeOne = (LinearLayout) finder.castView(view, R.id.ll_item_bottom_type_one, "field 'llItemBottomTypeOne'");
    // Two-goods layout: two cells, each with its name, price, image and clickable container,
    // followed by their wrapping row.
    view = finder.findRequiredView(source, R.id.tv_goods_name_type_two1, "field 'tvGoodsNameTypeTwo1'");
    target.tvGoodsNameTypeTwo1 = (TextView) finder.castView(view, R.id.tv_goods_name_type_two1, "field 'tvGoodsNameTypeTwo1'");
    view = finder.findRequiredView(source, R.id.tv_goods_price_type_two1, "field 'tvGoodsPriceTypeTwo1'");
    target.tvGoodsPriceTypeTwo1 = (TextView) finder.castView(view, R.id.tv_goods_price_type_two1, "field 'tvGoodsPriceTypeTwo1'");
    view = finder.findRequiredView(source, R.id.iv_goods_type_two1, "field 'ivGoodsTypeTwo1'");
    target.ivGoodsTypeTwo1 = (ImageView) finder.castView(view, R.id.iv_goods_type_two1, "field 'ivGoodsTypeTwo1'");
    view = finder.findRequiredView(source, R.id.ll_goods_type_two1, "field 'llGoodsTypeTwo1'");
    target.llGoodsTypeTwo1 = (LinearLayout) finder.castView(view, R.id.ll_goods_type_two1, "field 'llGoodsTypeTwo1'");
    view = finder.findRequiredView(source, R.id.tv_goods_name_type_two2, "field 'tvGoodsNameTypeTwo2'");
    target.tvGoodsNameTypeTwo2 = (TextView) finder.castView(view, R.id.tv_goods_name_type_two2, "field 'tvGoodsNameTypeTwo2'");
    view = finder.findRequiredView(source, R.id.tv_goods_price_type_two2, "field 'tvGoodsPriceTypeTwo2'");
    target.tvGoodsPriceTypeTwo2 = (TextView) finder.castView(view, R.id.tv_goods_price_type_two2, "field 'tvGoodsPriceTypeTwo2'");
    view = finder.findRequiredView(source, R.id.iv_goods_type_two2, "field 'ivGoodsTypeTwo2'");
    target.ivGoodsTypeTwo2 = (ImageView) finder.castView(view, R.id.iv_goods_type_two2, "field 'ivGoodsTypeTwo2'");
    view = finder.findRequiredView(source, R.id.ll_goods_type_two2, "field 'llGoodsTypeTwo2'");
    target.llGoodsTypeTwo2 = (LinearLayout) finder.castView(view, R.id.ll_goods_type_two2, "field 'llGoodsTypeTwo2'");
    view = finder.findRequiredView(source, R.id.ll_item_bottom_type_two, "field 'llItemBottomTypeTwo'");
    target.llItemBottomTypeTwo = (LinearLayout) finder.castView(view, R.id.ll_item_bottom_type_two, "field 'llItemBottomTypeTwo'");
    // Three-goods layout: three cells in the same name, price, image and container order, followed
    // by their wrapping row.
    view = finder.findRequiredView(source, R.id.tv_goods_name_type_three1, "field 'tvGoodsNameTypeThree1'");
    target.tvGoodsNameTypeThree1 = (TextView) finder.castView(view, R.id.tv_goods_name_type_three1, "field 'tvGoodsNameTypeThree1'");
    view = finder.findRequiredView(source, R.id.tv_goods_price_type_three1, "field 'tvGoodsPriceTypeThree1'");
    target.tvGoodsPriceTypeThree1 = (TextView) finder.castView(view, R.id.tv_goods_price_type_three1, "field 'tvGoodsPriceTypeThree1'");
    view = finder.findRequiredView(source, R.id.iv_goods_type_three1, "field 'ivGoodsTypeThree1'");
    target.ivGoodsTypeThree1 = (ImageView) finder.castView(view, R.id.iv_goods_type_three1, "field 'ivGoodsTypeThree1'");
    view = finder.findRequiredView(source, R.id.ll_goods_type_three1, "field 'llGoodsTypeThree1'");
    target.llGoodsTypeThree1 = (LinearLayout) finder.castView(view, R.id.ll_goods_type_three1, "field 'llGoodsTypeThree1'");
    view = finder.findRequiredView(source, R.id.tv_goods_name_type_three2, "field 'tvGoodsNameTypeThree2'");
    target.tvGoodsNameTypeThree2 = (TextView) finder.castView(view, R.id.tv_goods_name_type_three2, "field 'tvGoodsNameTypeThree2'");
    view = finder.findRequiredView(source, R.id.tv_goods_price_type_three2, "field 'tvGoodsPriceTypeThree2'");
    target.tvGoodsPriceTypeThree2 = (TextView) finder.castView(view, R.id.tv_goods_price_type_three2, "field 'tvGoodsPriceTypeThree2'");
    view = finder.findRequiredView(source, R.id.iv_goods_type_three2, "field 'ivGoodsTypeThree2'");
    target.ivGoodsTypeThree2 = (ImageView) finder.castView(view, R.id.iv_goods_type_three2, "field 'ivGoodsTypeThree2'");
    view = finder.findRequiredView(source, R.id.ll_goods_type_three2, "field 'llGoodsTypeThree2'");
    target.llGoodsTypeThree2 = (LinearLayout) finder.castView(view, R.id.ll_goods_type_three2, "field 'llGoodsTypeThree2'");
    view = finder.findRequiredView(source, R.id.tv_goods_name_type_three3, "field 'tvGoodsNameTypeThree3'");
    target.tvGoodsNameTypeThree3 = (TextView) finder.castView(view, R.id.tv_goods_name_type_three3, "field 'tvGoodsNameTypeThree3'");
    view = finder.findRequiredView(source, R.id.tv_goods_price_type_three3, "field 'tvGoodsPriceTypeThree3'");
    target.tvGoodsPriceTypeThree3 = (TextView) finder.castView(view, R.id.tv_goods_price_type_three3, "field 'tvGoodsPriceTypeThree3'");
    view = finder.findRequiredView(source, R.id.iv_goods_type_three3, "field 'ivGoodsTypeThree3'");
    target.ivGoodsTypeThree3 = (ImageView) finder.castView(view, R.id.iv_goods_type_three3, "field 'ivGoodsTypeThree3'");
    view = finder.findRequiredView(source, R.id.ll_goods_type_three3, "field 'llGoodsTypeThree3'");
    target.llGoodsTypeThree3 = (LinearLayout) finder.castView(view, R.id.ll_goods_type_three3, "field 'llGoodsTypeThree3'");
    view = finder.findRequiredView(source, R.id.ll_item_bottom_type_three, "field 'llItemBottomTypeThree'");
    target.llItemBottomTypeThree = (LinearLayout) finder.castView(view, R.id.ll_item_bottom_type_three, "field 'llItemBottomTypeThree'");
    // llItemBottom wraps all three goods rows; the lookups are independent of each other, so their
    // order does not change the result.
    view = finder.findRequiredView(source, R.id.ll_item_bottom, "field 'llItemBottom'");
    target.llItemBottom = (LinearLayout) finder.castView(view, R.id.ll_item_bottom, "field 'llItemBottom'");
    view = finder.findRequiredView(source, R.id.item_image_all, "field 'itemImageAll'");
    target.itemImageAll = (LinearLayout) finder.castView(view, R.id.item_image_all, "field 'itemImageAll'");
    // The caller keeps this Unbinder to clear the fields later; the binder itself holds no
    // reference to it.
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder whose releaseViews also clears the extra
   * fields of a derived holder.
   */
  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<>(target);
  }

  /**
   * Static, so it holds no reference to the binder instance, only to the bound holder.
   */
  protected static class HolderUnbinder<T extends TelnoTixCategoryAdapter.ViewHolder> implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null, which is how a second call is
     * detected.
     */
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the one-shot check and the clearing of target always run; subclasses change only
     * releaseViews.
     */
    @Override
    public final void unbind() {
      // A second call to unbind throws IllegalStateException instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // After this, the unbinder no longer keeps the holder reachable.
      target = null;
    }

    /**
     * Nulls every field that bind assigned; a field added to bind must also be cleared here, or
     * the holder keeps its view after unbind.
     */
    protected void releaseViews(T target) {
      target.lineTitle = null;
      target.tvTitle = null;
      target.rlTitleItem = null;
      target.ivCategoryBanner = null;
      target.itemImage = null;
      target.ivGoodsTypeOne = null;
      target.tvGoodsNameTypeOne = null;
      target.tvGoodsPriceTypeOne = null;
      target.llGoodsTypeOne = null;
      target.llItemBottomTypeOne = null;
      target.tvGoodsNameTypeTwo1 = null;
      target.tvGoodsPriceTypeTwo1 = null;
      target.ivGoodsTypeTwo1 = null;
      target.llGoodsTypeTwo1 = null;
      target.tvGoodsNameTypeTwo2 = null;
      target.tvGoodsPriceTypeTwo2 = null;
      target.ivGoodsTypeTwo2 = null;
      target.llGoodsTypeTwo2 = null;
      target.llItemBottomTypeTwo = null;
      target.tvGoodsNameTypeThree1 = null;
      target.tvGoodsPriceTypeThree1 = null;
      target.ivGoodsTypeThree1 = null;
      target.llGoodsTypeThree1 = null;
      target.tvGoodsNameTypeThree2 = null;
      target.tvGoodsPriceTypeThree2 = null;
      target.ivGoodsTypeThree2 = null;
      target.llGoodsTypeThree2 = null;
      target.tvGoodsNameTypeThree3 = null;
      target.tvGoodsPriceTypeThree3 = null;
      target.ivGoodsTypeThree3 = null;
      target.llGoodsTypeThree3 = null;
      target.llItemBottomTypeThree = null;
      target.llItemBottom = null;
      target.itemImageAll = null;
    }
  }
}
