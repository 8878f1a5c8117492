/*
 * Binds six views of a location row to a TelnoTixLocationAdapter.ViewHolder: a CheckBox, three
 * TextViews, the tappable LinearLayout and a divider. The returned LocationUnbinder keeps the
 * target so unbind can null each of those fields once; a second unbind throws.
 */
package com.telnotix.hamster.location.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixLocationAdapter$ViewHolder$$ViewBinder<T extends TelnoTixLocationAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    LocationUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each id must be present in source. The quoted name labels the field in the Finder's failure
    // message.
    view = finder.findRequiredView(source, R.id.cb_location, "field 'cbLocation'");
    target.cbLocation = finder.castView(view, R.id.cb_location, "field 'cbLocation'");
    view = finder.findRequiredView(source, R.id.tv_location_consignee, "field 'tvLocationConsignee'");
    target.tvLocationConsignee = finder.castView(view, R.id.tv_location_consignee, "field 'tvLocationConsignee'");
    view = finder.findRequiredView(source, R.id.tv_consignee_phone, "field 'tvConsigneePhone'");
    target.tvConsigneePhone = finder.castView(view, R.id.tv_consignee_phone, "field 'tvConsigneePhone'");
    view = finder.findRequiredView(source, R.id.tv_location_detail, "field 'tvLocationDetail'");
    target.tvLocationDetail = finder.castView(view, R.id.tv_location_detail, "field 'tvLocationDetail'");
    view = finder.findRequiredView(source, R.id.location_item, "field 'locationItem'");
    target.locationItem = finder.castView(view, R.id.location_item, "field 'locationItem'");
    view = finder.findRequiredView(source, R.id.location_bottom_line, "field 'locationBottomLine'");
    // The divider field is declared as a plain View, so the found view is stored without castView.
    target.locationBottomLine = view;
    return unbinder;
  }

  /**
   * Protected factory, open to subclasses that need an unbinder that clears further fields.
   */
  protected LocationUnbinder<T> createUnbinder(T target) {
    return new LocationUnbinder<T>(target);
  }

  protected static class LocationUnbinder<T extends TelnoTixLocationAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected LocationUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Must null the same six fields that bind sets. Keep both lists in step when adding a view.
     */
    protected void clearFields(T target) {
      target.cbLocation = null;
      target.tvLocationConsignee = null;
      target.tvConsigneePhone = null;
      target.tvLocationDetail = null;
      target.locationItem = null;
      target.locationBottomLine = null;
    }
  }
}
