/*
 * Binds a specification row holder to its two views. bind finds the required spec_name and
 * spec_gridlayout views in the source through the Finder, casts them into the holder's specName
 * and specGridlayout fields, and returns an Unbinder for that holder. unbind nulls both fields.
 */
package com.telnotix.component.view;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixSpecificationDialog$SpecificationAdapter$ViewHolder$$ViewBinder<T extends TelnoTixSpecificationDialog.SpecificationAdapter.ViewHolder> implements ViewBinder<T>
{
  @Override 
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before the lookups, and createUnbinder can be overridden to supply a
    // subclass with extra clearing.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.spec_name, "field 'specName'");
    target.specName = (TextView) finder.castView(view, R.id.spec_name, "field 'specName'");
    view = (View) finder.findRequiredView(source, R.id.spec_gridlayout, "field 'specGridlayout'");
    target.specGridlayout = (GridLayout) finder.castView(view, R.id.spec_gridlayout, "field 'specGridlayout'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends TelnoTixSpecificationDialog.SpecificationAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The held target also serves as the already-unbound flag: it is nulled after clearing, so
      // only the first unbind succeeds and any later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.specName = null;
      target.specGridlayout = null;
    }
  }
}
