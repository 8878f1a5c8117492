/*
 * Binds the child adapter's ViewHolder. bind looks up shop_img, tv_shop_name and tv_distance by id
 * in source, casts each one and stores it on the target, then returns an unbinder made by
 * createUnbinder. unbind nulls those three fields and then its own target reference, so a second
 * unbind throws IllegalStateException.
 */
package com.telnotix.hamster.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixNewSearchChildAdapter$ViewHolder$$ViewBinder<T extends TelnoTixNewSearchChildAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before the lookups, so createUnbinder sees a target with no views set
    // yet.
    ChildViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.shop_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shop_img, "field 'shop_img'"), R.id.shop_img, "field 'shop_img'");
    target.tv_shop_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'"), R.id.tv_shop_name, "field 'tv_shop_name'");
    target.tv_distance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'"), R.id.tv_distance, "field 'tv_distance'");
    return unbinder;
  }

  protected ChildViewHolderUnbinder<T> createUnbinder(T target) {
    return new ChildViewHolderUnbinder<T>(target);
  }

  protected static class ChildViewHolderUnbinder<T extends TelnoTixNewSearchChildAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ChildViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must cover every field that bind sets, so the holder keeps no view after unbind.
     */
    protected void clearFields(T target) {
      target.shop_img = null;
      target.tv_shop_name = null;
      target.tv_distance = null;
    }
  }
}
