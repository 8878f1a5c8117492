/*
 * Binds the single city-name TextView of a TelnoTixChooseCityAdapter.ViewHolder and returns a
 * ChooseCityUnbinder that nulls it again. The Finder fails if tv_city_name is missing from source
 * or is not a TextView.
 */
package com.telnotix.hamster.location.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixChooseCityAdapter$ViewHolder$$ViewBinder<T extends TelnoTixChooseCityAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    ChooseCityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_city_name, "field 'tvCityName'");
    target.tvCityName = finder.castView(view, R.id.tv_city_name, "field 'tvCityName'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return an unbinder that clears more fields.
   */
  protected ChooseCityUnbinder<T> createUnbinder(T target) {
    return new ChooseCityUnbinder<T>(target);
  }

  protected static class ChooseCityUnbinder<T extends TelnoTixChooseCityAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ChooseCityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled after the first one clears tvCityName.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.tvCityName = null;
    }
  }
}
