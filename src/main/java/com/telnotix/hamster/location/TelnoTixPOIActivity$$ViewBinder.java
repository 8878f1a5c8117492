/*
 * Connects the POI picker activity to its layout. bind looks up each required view by id, casts it
 * to the field's type and stores it on the activity, then wires the clean-history button to the
 * activity's onClick. It returns an unbinder that holds the activity and that button. Calling
 * unbind once sets every bound field back to null and removes the button's click listener.
 */
package com.telnotix.hamster.location;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixTopView;
import com.meltarix.android.lzxmf.R;

public class TelnoTixPOIActivity$$ViewBinder<T extends TelnoTixPOIActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    POIViewUnbinder<T> unbinder = createUnbinder(target);
    target.topviewPoi = (TelnoTixTopView) finder.castView(finder.findRequiredView(source, R.id.topview_poi, "field 'topviewPoi'"), R.id.topview_poi, "field 'topviewPoi'");
    target.etPoi = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_poi, ""), R.id.et_poi, "");
    target.mlvHistory = (TelnoTixMyListView) finder.castView(finder.findRequiredView(source, R.id.mlv_history, "field 'mlvHistory'"), R.id.mlv_history, "field 'mlvHistory'");
    // The button is fetched as a plain View first because it is needed twice: cast for the field,
    // and kept as is for the listener and the unbinder.
    View view = finder.findRequiredView(source, R.id.btn_clean_history, "field 'btnCleanHistory' and method 'onClick'");
    target.btnCleanHistory = (Button) finder.castView(view, R.id.btn_clean_history, "field 'btnCleanHistory'");
    // Kept on the unbinder so unbindViews can later remove the click listener set just below.
    unbinder.view = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier tap is still being
    // handled, so a quick double tap opens the confirm dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.svHistory = (ScrollView) finder.castView(finder.findRequiredView(source, R.id.sv_history, "field 'svHistory'"), R.id.sv_history, "field 'svHistory'");
    target.mlvPoi = (ListView) finder.castView(finder.findRequiredView(source, R.id.mlv_poi, ""), R.id.mlv_poi, "");
    target.llPoiArea = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_poi_area, "field 'llPoiArea'"), R.id.ll_poi_area, "field 'llPoiArea'");
    // The two divider lines are only used as View, so no cast is needed.
    target.historyShortLine = finder.findRequiredView(source, R.id.history_short_line, "field 'historyShortLine'");
    target.historyLongLine = finder.findRequiredView(source, R.id.history_long_line, "field 'historyLongLine'");
    target.llHistoryArea = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_history_area, "field 'llHistoryArea'"), R.id.ll_history_area, "field 'llHistoryArea'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder subclass.
   */
  protected POIViewUnbinder<T> createUnbinder(T target) {
    return new POIViewUnbinder<T>(target);
  }

  protected static class POIViewUnbinder<T extends TelnoTixPOIActivity> implements Unbinder {
    private T target;

    View view;

    protected POIViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind fails here instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Relies on bind having stored view, since the listener is removed through it.
     */
    protected void unbindViews(T target) {
      target.topviewPoi = null;
      target.etPoi = null;
      target.mlvHistory = null;
      view.setOnClickListener(null);
      target.btnCleanHistory = null;
      target.svHistory = null;
      target.mlvPoi = null;
      target.llPoiArea = null;
      target.historyShortLine = null;
      target.historyLongLine = null;
      target.llHistoryArea = null;
    }
  }
}
