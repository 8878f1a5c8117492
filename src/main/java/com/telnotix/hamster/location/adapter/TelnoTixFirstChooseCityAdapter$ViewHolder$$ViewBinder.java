/*
 * Binds the tv_city_name TextView of a TelnoTixFirstChooseCityAdapter.ViewHolder and returns a
 * FirstChooseCityUnbinder holding the same target, whose unbind nulls that field.
 */
package com.telnotix.hamster.location.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixFirstChooseCityAdapter$ViewHolder$$ViewBinder<T extends TelnoTixFirstChooseCityAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    FirstChooseCityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If source has no tv_city_name, the Finder fails here and no unbinder is returned.
    view = finder.findRequiredView(source, R.id.tv_city_name, "field 'tvCityName'");
    target.tvCityName = finder.castView(view, R.id.tv_city_name, "field 'tvCityName'");
    return unbinder;
  }

  protected FirstChooseCityUnbinder<T> createUnbinder(T target) {
    return new FirstChooseCityUnbinder<T>(target);
  }

  protected static class FirstChooseCityUnbinder<T extends TelnoTixFirstChooseCityAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected FirstChooseCityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind: target is cleared after the first, so this check then
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.tvCityName = null;
    }
  }
}
