/*
 * Binds the POI activity's title bar, list, search row and map view into its fields, and makes a
 * click on the search row call target.onClick. The unbinder keeps a reference to the clicked view
 * because unbind must detach the listener from it. unbind then nulls all four fields. The fields
 * stay bound for the activity's lifetime, and a second unbind throws.
 */
package com.telnotix.hamster.location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.meltarix.android.lzxmf.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class TelnoTixLocationPOIActivity$$ViewBinder<T extends TelnoTixLocationPOIActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    POIUnbinder<T> unbinder = createUnbinder(target);
    target.topviewPoi = finder.castView(finder.findRequiredView(source, R.id.topview_poi, "field 'topviewPoi'"), R.id.topview_poi, "field 'topviewPoi'");
    target.mlvPoi = finder.castView(finder.findRequiredView(source, R.id.mlv_poi, "field 'mlvPoi'"), R.id.mlv_poi, "field 'mlvPoi'");
    View view;
    // The description names both the field and the method. A missing view is then reported against
    // both bindings.
    view = finder.findRequiredView(source, R.id.ll_location_search, "field 'llLocationSearch' and method 'onClick'");
    target.llLocationSearch = finder.castView(view, R.id.ll_location_search, "field 'llLocationSearch'");
    // Kept separately because target.llLocationSearch is nulled during unbind, while the listener
    // still has to be removed from this view.
    unbinder.clickedView = view;
    // ButterKnife's debouncing listener lets a second click through only after the first one has
    // been handled. This keeps a fast double tap from opening the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mapView = finder.castView(finder.findRequiredView(source, R.id.bmapView, "field 'mapView'"), R.id.bmapView, "field 'mapView'");
    return unbinder;
  }

  protected POIUnbinder<T> createUnbinder(T target) {
    return new POIUnbinder<>(target);
  }

  protected static class POIUnbinder<T extends TelnoTixLocationPOIActivity> implements Unbinder {
    private T target;

    View clickedView;

    protected POIUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.topviewPoi = null;
      target.mlvPoi = null;
      // Detaches the click listener before the fields are cleared. The view no longer calls
      // onClick on an unbound activity.
      clickedView.setOnClickListener(null);
      target.llLocationSearch = null;
      target.mapView = null;
    }
  }
}
