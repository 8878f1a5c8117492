/*
 * Binds the two views of the city chooser activity to its fields and returns an unbinder that
 * clears them again. bind looks up each view by resource id in the source, lets the finder fail if
 * a required view is absent, casts it and stores it on the target. The unbinder holds the target
 * until unbind nulls those fields and drops the target, so a second unbind throws.
 */
package com.telnotix.hamster.location;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.component.view.TelnoTixTopView;
import com.meltarix.android.lzxmf.R;

public class TelnoTixChooseCityActivity$$ViewBinder<T extends TelnoTixChooseCityActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ChooseCityUnbinder<T> unbinder = createUnbinder(target);
    target.topviewChooseCity = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.topview_choose_city, "field 'topviewChooseCity'"), R.id.topview_choose_city, "field 'topviewChooseCity'");
    target.mgvCity = (TelnoTixMyGridView) finder.castView((View) finder.findRequiredView(source, R.id.mgv_city, "field 'mgvCity'"), R.id.mgv_city, "field 'mgvCity'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own unbinder subtype while bind stays
   * unchanged.
   */
  protected ChooseCityUnbinder<T> createUnbinder(T target) {
    return new ChooseCityUnbinder<>(target);
  }

  protected static class ChooseCityUnbinder<T extends TelnoTixChooseCityActivity> implements Unbinder {
    private T target;

    protected ChooseCityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a repeated call fails here instead of
      // clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.topviewChooseCity = null;
      target.mgvCity = null;
    }
  }
}
