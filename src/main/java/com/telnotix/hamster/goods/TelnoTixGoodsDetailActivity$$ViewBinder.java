/*
 * Wires the goods detail screen's views to the activity's fields by id, casting each to its
 * declared type, and attaches a debounced click handler to the checkout view that forwards to the
 * activity's onClick. bind fills every field and returns an unbinder that holds the target and the
 * clickable view. unbind nulls the same fields and detaches the listener; it may run once, since a
 * second call throws.
 */
package com.telnotix.hamster.goods;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.hamster.goods.view.TelnoTixShopGoodsCartListView;
import com.meltarix.android.lzxmf.R;

/**
 * Binds the annotated fields of TelnoTixGoodsDetailActivity. Every view is looked up with
 * findRequiredView, so a layout missing any of these ids fails inside bind.
 */
public class TelnoTixGoodsDetailActivity$$ViewBinder<T extends TelnoTixGoodsDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the clickable view can be stored on it during
    // binding; createUnbinder is protected so a subclass can supply its own unbinder.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cartlist_ll, "field 'cartlist_ll'");
    target.cartlist_ll = (TelnoTixShopGoodsCartListView) finder.castView(view, R.id.cartlist_ll, "field 'cartlist_ll'");
    view = finder.findRequiredView(source, R.id.cart_icon, "field 'cart_icon'");
    target.cart_icon = (FrameLayout) finder.castView(view, R.id.cart_icon, "field 'cart_icon'");
    // The field shop_goods_main is filled from the ll_search id, not from an id of its own name;
    // the quoted description only feeds the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'shop_goods_main'");
    target.shop_goods_main = view;
    view = finder.findRequiredView(source, R.id.cart_total_fl, "field 'cart_total_fl'");
    target.cart_total_fl = (FrameLayout) finder.castView(view, R.id.cart_total_fl, "field 'cart_total_fl'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = view;
    view = finder.findRequiredView(source, R.id.iv_to_balance, "field 'iv_to_balance' and method 'onClick'");
    target.iv_to_balance = (TextView) finder.castView(view, R.id.iv_to_balance, "field 'iv_to_balance'");
    // Stored so unbindViews can still reach this view's listener after the iv_to_balance field has
    // been nulled.
    unbinder.view = view;
    // The debouncing listener collapses quick repeated taps so target.onClick runs once per burst
    // rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cart_total_ll, "field 'cart_total_ll'");
    target.cart_total_ll = (LinearLayout) finder.castView(view, R.id.cart_total_ll, "field 'cart_total_ll'");
    view = finder.findRequiredView(source, R.id.cart_empty_attention, "field 'cart_empty_attention'");
    target.cart_empty_attention = (TextView) finder.castView(view, R.id.cart_empty_attention, "field 'cart_empty_attention'");
    view = finder.findRequiredView(source, R.id.cart_total_price, "field 'cart_total_price'");
    target.cart_total_price = (TextView) finder.castView(view, R.id.cart_total_price, "field 'cart_total_price'");
    view = finder.findRequiredView(source, R.id.cart_total_saving, "field 'cart_total_saving'");
    target.cart_total_saving = (TextView) finder.castView(view, R.id.cart_total_saving, "field 'cart_total_saving'");
    view = finder.findRequiredView(source, R.id.shopping_cart_num, "field 'shoppingCartNum'");
    target.shoppingCartNum = (TextView) finder.castView(view, R.id.shopping_cart_num, "field 'shoppingCartNum'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends TelnoTixGoodsDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings were already cleared.
     */
    private T target;

    /**
     * The checkout view that bind gives the click listener; unbindViews dereferences it, so bind
     * must have run before unbind.
     */
    View view;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already nulled below and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.cartlist_ll = null;
      target.cart_icon = null;
      target.shop_goods_main = null;
      target.cart_total_fl = null;
      target.empty_view = null;
      // Uses the stored view rather than target.iv_to_balance, which is nulled on the next line;
      // removing the listener drops its hold on target.
      view.setOnClickListener(null);
      target.iv_to_balance = null;
      target.cart_total_ll = null;
      target.cart_empty_attention = null;
      target.cart_total_price = null;
      target.cart_total_saving = null;
      target.shoppingCartNum = null;
    }
  }
}
