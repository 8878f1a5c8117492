/*
 * Binds the two required views of the city-choosing activity into its fields and returns an
 * unbinder that sets them back to null. Each lookup goes through the Finder with a description
 * string that names the field, and the found view is cast to the field's type. The returned
 * unbinder may run only once.
 */
package com.telnotix.hamster.location;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.component.view.TelnoTixTopView;
import com.meltarix.android.lzxmf.R;

public class TelnoTixLocationChooseCityActivity$$ViewBinder<T extends TelnoTixLocationChooseCityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups. It holds the target, so unbind later clears the
    // same instance that was bound here.
    ChooseCityUnbinder<T> unbinder = createUnbinder(target);
    target.topviewChooseCity = finder.castView(finder.findRequiredView(source, R.id.topview_choose_city, "field 'topviewChooseCity'"), R.id.topview_choose_city, "field 'topviewChooseCity'");
    target.mgvCity = finder.castView(finder.findRequiredView(source, R.id.mgv_city, "field 'mgvCity'"), R.id.mgv_city, "field 'mgvCity'");
    return unbinder;
  }

  protected ChooseCityUnbinder<T> createUnbinder(T target) {
    return new ChooseCityUnbinder<>(target);
  }

  protected static class ChooseCityUnbinder<T extends TelnoTixLocationChooseCityActivity> implements Unbinder {
    private T target;

    protected ChooseCityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run. A second call therefore throws instead of
      // silently doing nothing.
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
