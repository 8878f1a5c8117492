/*
 * Binds a TelnoTixShopGoodsCartListAdapter.ViewHolder to a cart row. bind finds twelve views by
 * id, casts each one whose field is typed narrower than View, and stores them in the holder. The
 * returned unbinder clears the same twelve fields. createUnbinder is the one place the unbinder is
 * made, so a subclass can supply its own.
 */
package com.telnotix.hamster.goods.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixShopGoodsCartListAdapter$ViewHolder$$ViewBinder<T extends TelnoTixShopGoodsCartListAdapter.ViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder,  T target, Object source) {
    CartHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws if the id is absent, with the description string naming the field.
    // Lookups run in field order, so the first missing view stops the rest.
    view = finder.findRequiredView(source, R.id.goods_item, "field 'goods_item'");
    // goods_item, bottom_line and disable_view are plain Views and are stored without a cast.
    target.goods_item = view;
    view = finder.findRequiredView(source, R.id.goods_image, "field 'goods_image'");
    target.goods_image = finder.castView(view, R.id.goods_image, "field 'goods_image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.spec, "field 'spec'");
    target.spec = finder.castView(view, R.id.spec, "field 'spec'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'");
    target.goods_price = finder.castView(view, R.id.goods_price, "field 'goods_price'");
    view = finder.findRequiredView(source, R.id.goods_edit_delete, "field 'goods_edit_delete'");
    target.goods_edit_delete = finder.castView(view, R.id.goods_edit_delete, "field 'goods_edit_delete'");
    view = finder.findRequiredView(source, R.id.goods_edit_add, "field 'goods_edit_add'");
    target.goods_edit_add = finder.castView(view, R.id.goods_edit_add, "field 'goods_edit_add'");
    view = finder.findRequiredView(source, R.id.goods_number, "field 'goods_number'");
    target.goods_number = finder.castView(view, R.id.goods_number, "field 'goods_number'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    target.bottom_line = view;
    view = finder.findRequiredView(source, R.id.item_check, "field 'item_check'");
    target.item_check = finder.castView(view, R.id.item_check, "field 'item_check'");
    view = finder.findRequiredView(source, R.id.disable_view, "field 'disable_view'");
    target.disable_view = view;
    // The id tv_disable feeds the field disable_label; the two names differ, so a change to either
    // must keep this pairing.
    view = finder.findRequiredView(source, R.id.tv_disable, "field 'disable_label'");
    target.disable_label = finder.castView(view, R.id.tv_disable, "field 'disable_label'");
    return unbinder;
  }

  protected CartHolderUnbinder<T> createUnbinder( T target) {
    return new CartHolderUnbinder<T>(target);
  }

  protected static class CartHolderUnbinder<T extends TelnoTixShopGoodsCartListAdapter.ViewHolder> implements Unbinder {

    private T target;

    protected CartHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice throws, because target is nulled after the first release.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Must clear every field set in bind, so the two lists must stay in step when a view is added.
     */
    protected void releaseViews(final  T target) {
      target.goods_item = null;
      target.goods_image = null;
      target.name = null;
      target.spec = null;
      target.goods_price = null;
      target.goods_edit_delete = null;
      target.goods_edit_add = null;
      target.goods_number = null;
      target.bottom_line = null;
      target.item_check = null;
      target.disable_view = null;
      target.disable_label = null;
    }
  }
}
