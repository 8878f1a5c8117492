/*
 * Binds a TelnoTixPromotionsAdapter.ViewHolder to its row. bind looks up four views by id in the
 * source, casts them to the field types and stores them in the holder. It then returns an unbinder
 * that later sets those fields back to null.
 */
package com.telnotix.hamster.goods.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixPromotionsAdapter$ViewHolder$$ViewBinder<T extends TelnoTixPromotionsAdapter.ViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder,  T target, Object source) {
    PromotionHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent, naming the field from the description string in
    // its message.
    view = finder.findRequiredView(source, R.id.favour_type, "field 'favourType'");
    target.favourType = finder.castView(view, R.id.favour_type, "field 'favourType'");
    view = finder.findRequiredView(source, R.id.favour_name, "field 'favourName'");
    target.favourName = finder.castView(view, R.id.favour_name, "field 'favourName'");
    view = finder.findRequiredView(source, R.id.favour_item, "field 'favourItem'");
    target.favourItem = finder.castView(view, R.id.favour_item, "field 'favourItem'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // bottomLine is a plain View, so no cast is needed.
    target.bottomLine = view;
    return unbinder;
  }

  protected PromotionHolderUnbinder<T> createUnbinder( T target) {
    return new PromotionHolderUnbinder<T>(target);
  }

  protected static class PromotionHolderUnbinder<T extends TelnoTixPromotionsAdapter.ViewHolder> implements Unbinder {

    private T target;

    protected PromotionHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call fails, since target is nulled after the first release.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(final  T target) {
      target.favourType = null;
      target.favourName = null;
      target.favourItem = null;
      target.bottomLine = null;
    }
  }
}
