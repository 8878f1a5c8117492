/*
 * Binds each view field of the new-goods ViewHolder by finding its required child view by resource
 * id in the source and casting it to the field's type. It returns an unbinder that sets the same
 * fields back to null. bind and clearFields cover the same ten fields, so a view added to the
 * holder must be added to both. Each binding can be unbound only once, and a second unbind throws.
 */
package com.telnotix.hamster.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.meltarix.android.lzxmf.R;

public class TelnoTixNewGoodsAdapter$ViewHolder$$ViewBinder<T extends TelnoTixNewGoodsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup through the overridable createUnbinder, so a subclass
    // can supply its own unbinder for extra fields.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup, because each found view is assigned to its field at
    // once.
    View view1;
    // findRequiredView fails when the id is not under the source, and castView fails when the
    // found view does not match the field's type. The quoted text names the field in that failure.
    view1 = finder.findRequiredView(source, R.id.home_goods_photo, "field 'homeGoodsPhoto'");
    target.homeGoodsPhoto = finder.castView(view1, R.id.home_goods_photo, "field 'homeGoodsPhoto'");
    view1 = finder.findRequiredView(source, R.id.home_goods_name, "field 'homeGoodsName'");
    target.homeGoodsName = finder.castView(view1, R.id.home_goods_name, "field 'homeGoodsName'");
    view1 = finder.findRequiredView(source, R.id.home_goods_price, "field 'homeGoodsPrice'");
    target.homeGoodsPrice = finder.castView(view1, R.id.home_goods_price, "field 'homeGoodsPrice'");
    view1 = finder.findRequiredView(source, R.id.home_goods_ll, "field 'homeGoodsLl'");
    target.homeGoodsLl = finder.castView(view1, R.id.home_goods_ll, "field 'homeGoodsLl'");
    view1 = finder.findRequiredView(source, R.id.ll_more_item, "field 'llMoreItem'");
    target.llMoreItem = finder.castView(view1, R.id.ll_more_item, "field 'llMoreItem'");
    view1 = finder.findRequiredView(source, R.id.ll_normal_item, "field 'llNormalItem'");
    target.llNormalItem = finder.castView(view1, R.id.ll_normal_item, "field 'llNormalItem'");
    view1 = finder.findRequiredView(source, R.id.fl_img, "field 'fl_img'");
    target.fl_img = finder.castView(view1, R.id.fl_img, "field 'fl_img'");
    view1 = finder.findRequiredView(source, R.id.home_add_shop, "field 'home_add_shop'");
    target.home_add_shop = finder.castView(view1, R.id.home_add_shop, "field 'home_add_shop'");
    view1 = finder.findRequiredView(source, R.id.home_short_no_goods, "field 'home_short_no_goods'");
    target.home_short_no_goods = finder.castView(view1, R.id.home_short_no_goods, "field 'home_short_no_goods'");
    view1 = finder.findRequiredView(source, R.id.goods_num, "field 'goods_num'");
    target.goods_num = finder.castView(view1, R.id.goods_num, "field 'goods_num'");
    return unbinder;
  }

  /**
   * Hook for subclasses that need an unbinder which clears more fields than this one.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  /**
   * Holds the target only until unbind, so the holder's views are no longer reachable from here
   * once unbind has run.
   */
  protected static class ViewHolderUnbinder<T extends TelnoTixNewGoodsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null below, which is what makes a second unbind fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigns, in any order.
     */
    protected void clearFields(T target) {
      target.homeGoodsPhoto = null;
      target.homeGoodsName = null;
      target.homeGoodsPrice = null;
      target.homeGoodsLl = null;
      target.llMoreItem = null;
      target.llNormalItem = null;
      target.fl_img = null;
      target.home_add_shop = null;
      target.home_short_no_goods = null;
      target.goods_num = null;
    }
  }
}
