/*
 * Binds the four views of a poi_item row to a TelnoTixLocationHistroydapter.ViewHolder and returns
 * a LocationHistoryUnbinder that later nulls them. bind looks up each id in source through the
 * Finder. A missing id or a wrong type makes the Finder fail, and nothing is returned.
 */
package com.telnotix.hamster.location.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixLocationHistroydapter$ViewHolder$$ViewBinder<T extends TelnoTixLocationHistroydapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    LocationHistoryUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_poi_name, "field 'tvPoiName'");
    target.tvPoiName = finder.castView(view, R.id.tv_poi_name, "field 'tvPoiName'");
    view = finder.findRequiredView(source, R.id.tv_poi_address, "field 'tvPoiAddress'");
    target.tvPoiAddress = finder.castView(view, R.id.tv_poi_address, "field 'tvPoiAddress'");
    view = finder.findRequiredView(source, R.id.poi_item, "field 'poiItem'");
    target.poiItem = finder.castView(view, R.id.poi_item, "field 'poiItem'");
    view = finder.findRequiredView(source, R.id.poi_bottom_line, "field 'poiBottomLine'");
    // poiBottomLine is a plain View field, so the found view needs no cast.
    target.poiBottomLine = view;
    return unbinder;
  }

  protected LocationHistoryUnbinder<T> createUnbinder(T target) {
    return new LocationHistoryUnbinder<T>(target);
  }

  protected static class LocationHistoryUnbinder<T extends TelnoTixLocationHistroydapter.ViewHolder> implements Unbinder {
    private T target;

    protected LocationHistoryUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once: target is nulled after clearFields, so a repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Clears the same four fields that bind sets.
     */
    protected void clearFields(T target) {
      target.tvPoiName = null;
      target.tvPoiAddress = null;
      target.poiItem = null;
      target.poiBottomLine = null;
    }
  }
}
