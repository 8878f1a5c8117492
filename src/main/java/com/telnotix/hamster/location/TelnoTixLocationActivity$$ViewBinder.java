/*
 * Connects TelnoTixLocationActivity to its layout: bind finds nine views by id and casts them into
 * the activity's fields. Five of them (back arrow, login text, search row, current-location row
 * and city row) also get a debouncing click listener that forwards to the activity's onClick. The
 * unbinder keeps its own references to those five views so that clearFields can remove their
 * listeners. unbind detaches the listeners, nulls every bound field, and throws
 * IllegalStateException on a second call.
 */
package com.telnotix.hamster.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixMyListView;
import com.meltarix.android.lzxmf.R;

public class TelnoTixLocationActivity$$ViewBinder<T extends TelnoTixLocationActivity> implements ViewBinder<T> {
  /**
   * target is declared final so the anonymous click listeners can capture it. Each listener
   * forwards the clicked view to target.onClick, which switches on the view's id.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    TelnoTixLocationActivity$$ViewBinder.LocationUnbinder<T> unbinder = createUnbinder(target);
    // view is reused for each clickable lookup, so the same found view is cast into the field,
    // saved in the unbinder and given a listener.
    View view;
    // The description names both the field and the method, so a missing id reports everything that
    // depended on it.
    view = finder.findRequiredView(source, R.id.top_view_left_back, "field 'topViewLeftBack' and method 'onClick'");
    target.topViewLeftBack = finder.castView(view, R.id.top_view_left_back, "field 'topViewLeftBack'");
    unbinder.topViewLeftBackView = view;
    // The debouncing listener lets a quick double tap reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLocationName = finder.castView(finder.findRequiredView(source, R.id.tv_location_name, "field 'tvLocationName'"), R.id.tv_location_name, "field 'tvLocationName'");
    target.ivLocationArrow = finder.castView(finder.findRequiredView(source, R.id.iv_location_arrow, "field 'ivLocationArrow'"), R.id.iv_location_arrow, "field 'ivLocationArrow'");
    view = finder.findRequiredView(source, R.id.tv_location_login, "field 'tvLocationLogin' and method 'onClick'");
    target.tvLocationLogin = finder.castView(view, R.id.tv_location_login, "field 'tvLocationLogin'");
    unbinder.tvLocationLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLocationTitle = finder.castView(finder.findRequiredView(source, R.id.tv_location_title, "field 'tvLocationTitle'"), R.id.tv_location_title, "field 'tvLocationTitle'");
    view = finder.findRequiredView(source, R.id.ll_location_search, "field 'llLocationSearch' and method 'onClick'");
    target.llLocationSearch = finder.castView(view, R.id.ll_location_search, "field 'llLocationSearch'");
    unbinder.llLocationSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_location_now, "field 'llLocationNow' and method 'onClick'");
    target.llLocationNow = finder.castView(view, R.id.ll_location_now, "field 'llLocationNow'");
    unbinder.llLocationNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_location_city, "field 'llLocationCity' and method 'onClick'");
    target.llLocationCity = finder.castView(view, R.id.ll_location_city, "field 'llLocationCity'");
    unbinder.llLocationCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mlvLocationAddress = finder.castView(finder.findRequiredView(source, R.id.mlv_location_address, "field 'mlvLocationAddress'"), R.id.mlv_location_address, "field 'mlvLocationAddress'");
    return unbinder;
  }

  protected TelnoTixLocationActivity$$ViewBinder.LocationUnbinder<T> createUnbinder(
  T target) {
    return new TelnoTixLocationActivity$$ViewBinder.LocationUnbinder<T>(target);
  }

  protected static class LocationUnbinder<T extends TelnoTixLocationActivity> implements Unbinder {
    /**
     * Kept only so that clearFields can remove the click listeners set in bind.
     */
    View topViewLeftBackView;

    View tvLocationLoginView;

    View llLocationSearchView;

    View llLocationNowView;

    View llLocationCityView;

    private T target;

    protected LocationUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      // For each of the five clickable views, the listener is removed before the field is nulled.
      topViewLeftBackView.setOnClickListener(null);
      target.topViewLeftBack = null;
      target.tvLocationName = null;
      target.ivLocationArrow = null;
      tvLocationLoginView.setOnClickListener(null);
      target.tvLocationLogin = null;
      target.tvLocationTitle = null;
      llLocationSearchView.setOnClickListener(null);
      target.llLocationSearch = null;
      llLocationNowView.setOnClickListener(null);
      target.llLocationNow = null;
      llLocationCityView.setOnClickListener(null);
      target.llLocationCity = null;
      target.mlvLocationAddress = null;
    }
  }
}
