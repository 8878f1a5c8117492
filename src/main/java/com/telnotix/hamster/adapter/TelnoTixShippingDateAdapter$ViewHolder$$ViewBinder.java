/*
 * Fills and clears the five view fields of a shipping-date row holder. bind looks up each id in
 * the source, casting where a field is a specific widget, and returns an unbinder tied to the same
 * holder. unbind nulls those fields and then the holder reference. It therefore works once and
 * throws on a repeat call.
 */
package com.telnotix.hamster.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixShippingDateAdapter$ViewHolder$$ViewBinder<T extends TelnoTixShippingDateAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each id must exist in the source or the lookup fails. middelLine and bottomLine are plain View
   * fields and skip the cast.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ShippingDateUnbinder<T> unbinder = createUnbinder(target);
    target.tvShippingDateName = finder.castView(finder.findRequiredView(source, R.id.tv_shipping_date_name, "field 'tvShippingDateName'"), R.id.tv_shipping_date_name, "field 'tvShippingDateName'");
    target.ivShippingDateStatus = finder.castView(finder.findRequiredView(source, R.id.iv_shipping_date_status, "field 'ivShippingDateStatus'"), R.id.iv_shipping_date_status, "field 'ivShippingDateStatus'");
    target.llShippingDateItem = finder.castView(finder.findRequiredView(source, R.id.ll_shipping_date_item, "field 'llShippingDateItem'"), R.id.ll_shipping_date_item, "field 'llShippingDateItem'");
    target.middelLine = finder.findRequiredView(source, R.id.shipping_date_item_middel_line, "field 'middelLine'");
    target.bottomLine = finder.findRequiredView(source, R.id.shipping_date_item_bottom_line, "field 'bottomLine'");
    return unbinder;
  }

  protected ShippingDateUnbinder<T> createUnbinder(T target) {
    return new ShippingDateUnbinder<T>(target);
  }

  protected static class ShippingDateUnbinder<T extends TelnoTixShippingDateAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ShippingDateUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind has already run on this unbinder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Clears exactly the five fields that bind sets, so no view stays referenced from the holder.
     */
    protected void clearFields(T target) {
      target.tvShippingDateName = null;
      target.ivShippingDateStatus = null;
      target.llShippingDateItem = null;
      target.middelLine = null;
      target.bottomLine = null;
    }
  }
}
