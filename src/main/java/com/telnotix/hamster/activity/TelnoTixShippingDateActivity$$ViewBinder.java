/*
 * Binds the five views used by TelnoTixShippingDateActivity to its fields by resource ID, and
 * returns an unbinder that clears them again. bind looks up each required view in source, casts it
 * to the field's type and assigns it to the target. The quoted field descriptions are passed to
 * the Finder for its error messages when a view is missing or has the wrong type.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixShippingDateActivity$$ViewBinder<T extends com.telnotix.hamster.activity.TelnoTixShippingDateActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    TelnoTixShippingDateActivity$$ViewBinder.BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.shipping_date_topview, "field 'shippingDateTopview'");
    target.shippingDateTopview = finder.castView(view, R.id.shipping_date_topview, "field 'shippingDateTopview'");
    view = finder.findRequiredView(source, R.id.lv_shipping_date, "field 'lvShippingDate'");
    target.lvShippingDate = finder.castView(view, R.id.lv_shipping_date, "field 'lvShippingDate'");
    view = finder.findRequiredView(source, R.id.ll_shipping_date, "field 'llShippingDate'");
    target.llShippingDate = finder.castView(view, R.id.ll_shipping_date, "field 'llShippingDate'");
    view = finder.findRequiredView(source, R.id.lv_shipping_time, "field 'lvShippingTime'");
    target.lvShippingTime = finder.castView(view, R.id.lv_shipping_time, "field 'lvShippingTime'");
    view = finder.findRequiredView(source, R.id.ll_shipping_time, "field 'llShippingTime'");
    target.llShippingTime = finder.castView(view, R.id.ll_shipping_time, "field 'llShippingTime'");
    return unbinder;
  }

  /**
   * A separate method, so a subclass binder can supply its own unbinder that clears extra fields.
   */
  protected TelnoTixShippingDateActivity$$ViewBinder.BindingUnbinder<T> createUnbinder(T target) {
    return new TelnoTixShippingDateActivity$$ViewBinder.BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends com.telnotix.hamster.activity.TelnoTixShippingDateActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works only once: target is set to null after clearing, so a second call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Sets back to null the same five fields that bind assigned.
     */
    protected void unbindViews(T target) {
      target.shippingDateTopview = null;
      target.lvShippingDate = null;
      target.llShippingDate = null;
      target.lvShippingTime = null;
      target.llShippingTime = null;
    }
  }
}
