/*
 * Connects TelnoTixFirstChooseCityActivity to its layout: bind looks up the title bar and the city
 * grid by id, casts them, and stores them in the activity's two fields. It then returns an
 * unbinder that remembers the activity. Calling unbind nulls both fields and drops that reference,
 * so a second call throws IllegalStateException.
 */
package com.telnotix.hamster.location;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.component.view.TelnoTixTopView;
import com.meltarix.android.lzxmf.R;

public class TelnoTixFirstChooseCityActivity$$ViewBinder<T extends TelnoTixFirstChooseCityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup. findRequiredView throws if an id is absent from
    // source, and its message names the field that needed it.
    TelnoTixFirstChooseCityActivity$$ViewBinder.FirstChooseCityUnbinder<T> unbinder = createUnbinder(target);
    target.topviewChooseCity = finder.castView(finder.findRequiredView(source, R.id.topview_choose_city, "field 'topviewChooseCity'"), R.id.topview_choose_city, "field 'topviewChooseCity'");
    target.mgvCity = finder.castView(finder.findRequiredView(source, R.id.mgv_city, "field 'mgvCity'"), R.id.mgv_city, "field 'mgvCity'");
    return unbinder;
  }

  protected TelnoTixFirstChooseCityActivity$$ViewBinder.FirstChooseCityUnbinder<T> createUnbinder(
  T target) {
    return new TelnoTixFirstChooseCityActivity$$ViewBinder.FirstChooseCityUnbinder<T>(target);
  }

  protected static class FirstChooseCityUnbinder<T extends TelnoTixFirstChooseCityActivity> implements Unbinder {
    private T target;

    protected FirstChooseCityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.topviewChooseCity = null;
      target.mgvCity = null;
    }
  }
}
