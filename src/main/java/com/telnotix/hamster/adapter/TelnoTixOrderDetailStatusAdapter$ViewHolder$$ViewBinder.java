/*
 * Binds and unbinds the nine view fields of an order-status row holder. bind looks up each view by
 * its resource id in the given source, casts the typed ones and stores them on the target. It
 * returns an unbinder tied to that same holder, which later nulls those fields. The unbinder works
 * once: after clearing, it drops its holder reference, so a second unbind throws.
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

public class TelnoTixOrderDetailStatusAdapter$ViewHolder$$ViewBinder<T extends TelnoTixOrderDetailStatusAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, so every id listed here must
   * exist in the row layout. The quoted string names the field in that failure's message. The
   * unbinder is created before any lookup and returned only after all nine fields are set.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    OrderDetailStatusUnbinder<T> unbinder = createUnbinder(target);
    // lineTop and lineBottom are plain View fields, so they are stored without a cast. The other
    // seven go through castView to their declared widget types.
    target.lineTop = finder.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.lineBottom = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.ivStatus = finder.castView(finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'"), R.id.iv_status, "field 'ivStatus'");
    target.ivStatusBg = finder.castView(finder.findRequiredView(source, R.id.iv_status_bg, "field 'ivStatusBg'"), R.id.iv_status_bg, "field 'ivStatusBg'");
    target.ivContactCourier = finder.castView(finder.findRequiredView(source, R.id.iv_contact_courier, "field 'ivContactCourier'"), R.id.iv_contact_courier, "field 'ivContactCourier'");
    target.llStatusBg = finder.castView(finder.findRequiredView(source, R.id.ll_status_bg, "field 'llStatusBg'"), R.id.ll_status_bg, "field 'llStatusBg'");
    target.tvLogStatus = finder.castView(finder.findRequiredView(source, R.id.tv_log_status, "field 'tvLogStatus'"), R.id.tv_log_status, "field 'tvLogStatus'");
    target.tvLogTime = finder.castView(finder.findRequiredView(source, R.id.tv_log_time, "field 'tvLogTime'"), R.id.tv_log_time, "field 'tvLogTime'");
    target.tvLogText = finder.castView(finder.findRequiredView(source, R.id.tv_log_text, "field 'tvLogText'"), R.id.tv_log_text, "field 'tvLogText'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can override it and return its own unbinder while bind stays
   * unchanged.
   */
  protected OrderDetailStatusUnbinder<T> createUnbinder(T target) {
    return new OrderDetailStatusUnbinder<T>(target);
  }

  protected static class OrderDetailStatusUnbinder<T extends TelnoTixOrderDetailStatusAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected OrderDetailStatusUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The holder reference is nulled after clearing, so this check rejects any repeat call. For
      // example, calling unbind twice on the same row throws on the second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must list the same nine fields that bind sets, so that no view reference stays on the holder
     * after unbind.
     */
    protected void clearFields(T target) {
      target.lineTop = null;
      target.lineBottom = null;
      target.ivStatus = null;
      target.ivStatusBg = null;
      target.ivContactCourier = null;
      target.llStatusBg = null;
      target.tvLogStatus = null;
      target.tvLogTime = null;
      target.tvLogText = null;
    }
  }
}
