/*
 * Finds the four views of a POI row by resource id and stores them in the fields of a
 * TelnoTixLocationPOIAdapter.ViewHolder. bind makes the unbinder first, then fills each field
 * through the Finder, and returns that unbinder. A later unbind call nulls the same four fields
 * and drops the unbinder's own reference to the holder.
 */
package com.telnotix.hamster.location.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixLocationPOIAdapter$ViewHolder$$ViewBinder<T extends TelnoTixLocationPOIAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, so a subclass that overrides createUnbinder controls
    // which fields clearFields resets.
    LocationPOIViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is absent from the row, and castView converts the View to
    // the field's declared type; the quoted string names the field in the error.
    target.tvPoiName = finder.castView(finder.findRequiredView(source, R.id.tv_poi_name, "field 'tvPoiName'"), R.id.tv_poi_name, "field 'tvPoiName'");
    target.tvPoiAddress = finder.castView(finder.findRequiredView(source, R.id.tv_poi_address, "field 'tvPoiAddress'"), R.id.tv_poi_address, "field 'tvPoiAddress'");
    target.poiItem = finder.castView(finder.findRequiredView(source, R.id.poi_item, "field 'poiItem'"), R.id.poi_item, "field 'poiItem'");
    // The divider is kept as a plain View, so it is looked up without a cast.
    target.poiBottomLine = finder.findRequiredView(source, R.id.poi_bottom_line, "field 'poiBottomLine'");
    return unbinder;
  }

  protected LocationPOIViewHolderUnbinder<T> createUnbinder(T target) {
    return new LocationPOIViewHolderUnbinder<T>(target);
  }

  protected static class LocationPOIViewHolderUnbinder<T extends TelnoTixLocationPOIAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected LocationPOIViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after a previous unbind, so each unbinder may be used once and a
      // second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.tvPoiName = null;
      target.tvPoiAddress = null;
      target.poiItem = null;
      target.poiBottomLine = null;
    }
  }
}
