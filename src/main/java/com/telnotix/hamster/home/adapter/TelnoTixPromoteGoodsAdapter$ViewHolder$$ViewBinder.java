/*
 * Binds each view field of the promote-goods ViewHolder by finding its required child by resource
 * id in the source and casting it to the field's type. It returns an unbinder that sets those
 * fields back to null. bind and clearFields must list the same eight fields. The time field is
 * looked up under the homefragment_hot_des id, so the layout must use that id for it.
 */
package com.telnotix.hamster.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.meltarix.android.lzxmf.R;

public class TelnoTixPromoteGoodsAdapter$ViewHolder$$ViewBinder<T extends TelnoTixPromoteGoodsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first through the overridable createUnbinder, so a subclass can clear
    // extra fields.
    PromoteViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view1;
    view1 = finder.findRequiredView(source, R.id.home_goods_photo, "field 'homeGoodsPhoto'");
    target.homeGoodsPhoto = finder.castView(view1, R.id.home_goods_photo, "field 'homeGoodsPhoto'");
    view1 = finder.findRequiredView(source, R.id.home_goods_name, "field 'homeGoodsName'");
    target.homeGoodsName = finder.castView(view1, R.id.home_goods_name, "field 'homeGoodsName'");
    view1 = finder.findRequiredView(source, R.id.home_goods_price, "field 'homeGoodsPrice'");
    target.homeGoodsPrice = finder.castView(view1, R.id.home_goods_price, "field 'homeGoodsPrice'");
    view1 = finder.findRequiredView(source, R.id.home_market_price, "field 'homeMarketPrice'");
    target.homeMarketPrice = finder.castView(view1, R.id.home_market_price, "field 'homeMarketPrice'");
    // The field name and the resource id differ here, and the quoted text names the field when the
    // lookup or cast fails.
    view1 = finder.findRequiredView(source, R.id.homefragment_hot_des, "field 'homeTime'");
    target.homeTime = finder.castView(view1, R.id.homefragment_hot_des, "field 'homeTime'");
    view1 = finder.findRequiredView(source, R.id.home_goods_ll, "field 'homeGoodsLl'");
    target.homeGoodsLl = finder.castView(view1, R.id.home_goods_ll, "field 'homeGoodsLl'");
    view1 = finder.findRequiredView(source, R.id.ll_more_item, "field 'llMoreItem'");
    target.llMoreItem = finder.castView(view1, R.id.ll_more_item, "field 'llMoreItem'");
    view1 = finder.findRequiredView(source, R.id.ll_normal_item, "field 'llNormalItem'");
    target.llNormalItem = finder.castView(view1, R.id.ll_normal_item, "field 'llNormalItem'");
    return unbinder;
  }

  /**
   * Hook for subclasses that need their own unbinder.
   */
  protected PromoteViewHolderUnbinder<T> createUnbinder(T target) {
    return new PromoteViewHolderUnbinder<T>(target);
  }

  protected static class PromoteViewHolderUnbinder<T extends TelnoTixPromoteGoodsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected PromoteViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target becomes null after the first unbind, so any later call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigns.
     */
    protected void clearFields(T target) {
      target.homeGoodsPhoto = null;
      target.homeGoodsName = null;
      target.homeGoodsPrice = null;
      target.homeMarketPrice = null;
      target.homeTime = null;
      target.homeGoodsLl = null;
      target.llMoreItem = null;
      target.llNormalItem = null;
    }
  }
}
