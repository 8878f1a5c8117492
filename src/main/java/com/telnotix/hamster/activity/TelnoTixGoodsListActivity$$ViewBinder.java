/*
 * Binds the goods-list screen's views by resource id into the activity's fields, casting each one
 * to its field type. It also attaches debounced click listeners that forward to the activity's
 * onClick, on the four sort-tab frames and the search entry. The unbinder made at the start of
 * bind keeps each of those five clickable views as it is bound. Calling unbind later clears the
 * listeners and nulls the fields. bind must run before unbind, and unbind may run only once.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixXListView;
import com.meltarix.android.lzxmf.R;

public class TelnoTixGoodsListActivity$$ViewBinder<T extends com.telnotix.hamster.activity.TelnoTixGoodsListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first so that each clickable view can be stored in it as soon as it is
    // found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the source, and castView fails when the
    // type is wrong; the quoted text names the field in that error.
    view = (View) finder.findRequiredView(source, R.id.goods_listview, "field 'goodsListview'");
    target.goodsListview = (TelnoTixXListView) finder.castView(view, R.id.goods_listview, "field 'goodsListview'");
    view = (View) finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'");
    target.nullPager = (TelnoTixMyEmptyView) finder.castView(view, R.id.null_pager, "field 'nullPager'");
    view = (View) finder.findRequiredView(source, R.id.good_list_shopping_cart, "field 'goodListShoppingCart'");
    target.goodListShoppingCart = (ImageView) finder.castView(view, R.id.good_list_shopping_cart, "field 'goodListShoppingCart'");
    view = (View) finder.findRequiredView(source, R.id.nav_back_button, "field 'navBackButton'");
    target.navBackButton = (ImageView) finder.castView(view, R.id.nav_back_button, "field 'navBackButton'");
    view = (View) finder.findRequiredView(source, R.id.fragment_category_searchlayout, "field 'fragmentCategorySearchlayout'");
    target.fragmentCategorySearchlayout = (FrameLayout) finder.castView(view, R.id.fragment_category_searchlayout, "field 'fragmentCategorySearchlayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_new_goods, "field 'tvNewGoods'");
    target.tvNewGoods = (TextView) finder.castView(view, R.id.tv_new_goods, "field 'tvNewGoods'");
    view = (View) finder.findRequiredView(source, R.id.line_new_goods, "field 'lineNewGoods'");
    // The underline views are plain View fields, so they are assigned without a cast.
    target.lineNewGoods = view;
    // The description names both the field and the method because this one view fills a field and
    // also takes a click handler.
    view = (View) finder.findRequiredView(source, R.id.fl_new_goods, "field 'flNewGoods' and method 'onClick'");
    target.flNewGoods = (FrameLayout) finder.castView(view, R.id.fl_new_goods, "field 'flNewGoods'");
    // Stored so that unbindViews can detach the listener from this exact view.
    unbinder.newGoodsView = view;
    // Repeat clicks that arrive too close together are ignored; the rest go to the activity's
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_hot_goods, "field 'tvHotGoods'");
    target.tvHotGoods = (TextView) finder.castView(view, R.id.tv_hot_goods, "field 'tvHotGoods'");
    view = (View) finder.findRequiredView(source, R.id.line_hot_goods, "field 'lineHotGoods'");
    target.lineHotGoods = view;
    view = (View) finder.findRequiredView(source, R.id.fl_hot_goods, "field 'flHotGoods' and method 'onClick'");
    target.flHotGoods = (FrameLayout) finder.castView(view, R.id.fl_hot_goods, "field 'flHotGoods'");
    unbinder.hotGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_price_desc, "field 'tvPriceDesc'");
    target.tvPriceDesc = (TextView) finder.castView(view, R.id.tv_price_desc, "field 'tvPriceDesc'");
    view = (View) finder.findRequiredView(source, R.id.line_price_desc, "field 'linePriceDesc'");
    target.linePriceDesc = view;
    view = (View) finder.findRequiredView(source, R.id.fl_price_desc, "field 'flPriceDesc' and method 'onClick'");
    target.flPriceDesc = (FrameLayout) finder.castView(view, R.id.fl_price_desc, "field 'flPriceDesc'");
    unbinder.priceDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_price_asc, "field 'tvPriceAsc'");
    target.tvPriceAsc = (TextView) finder.castView(view, R.id.tv_price_asc, "field 'tvPriceAsc'");
    view = (View) finder.findRequiredView(source, R.id.line_price_asc, "field 'linePriceAsc'");
    target.linePriceAsc = view;
    view = (View) finder.findRequiredView(source, R.id.fl_price_asc, "field 'flPriceAsc' and method 'onClick'");
    target.flPriceAsc = (FrameLayout) finder.castView(view, R.id.fl_price_asc, "field 'flPriceAsc'");
    unbinder.priceAscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.goodslist_topview, "field 'goodslistTopview'");
    target.goodslistTopview = (LinearLayout) finder.castView(view, R.id.goodslist_topview, "field 'goodslistTopview'");
    view = (View) finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = (FrameLayout) finder.castView(view, R.id.ll_search, "field 'llSearch'");
    // This view only gets a click handler and fills no field on the activity, so the unbinder is
    // the only thing that keeps it.
    view = (View) finder.findRequiredView(source, R.id.fragment_category_searchlayout_in, "method 'onClick'");
    unbinder.searchEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A protected hook, so a subclass binder can supply its own unbinder type.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and keeps the five views that got listeners during bind.
   */
  protected static class ViewUnbinder<T extends com.telnotix.hamster.activity.TelnoTixGoodsListActivity> implements Unbinder {
    /**
     * A non-null value means the bindings are live; it is set to null once they are cleared.
     */
    private T target;

    View newGoodsView;

    View hotGoodsView;

    View priceDescView;

    View priceAscView;

    View searchEntryView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here instead of running unbindViews on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared while the target is still held; only then is the target dropped.
      unbindViews(target);

      target = null;
    }

    /**
     * Expects all five stored views to have been set by bind, since each one is dereferenced
     * without a null check.
     */
    protected void unbindViews(T target) {
      target.goodsListview = null;

      target.nullPager = null;

      target.goodListShoppingCart = null;

      target.navBackButton = null;

      target.fragmentCategorySearchlayout = null;

      target.tvNewGoods = null;

      target.lineNewGoods = null;

      // Detaching the listener stops the view from holding the anonymous listener, which refers to
      // the activity.
      newGoodsView.setOnClickListener(null);
      target.flNewGoods = null;

      target.tvHotGoods = null;

      target.lineHotGoods = null;

      hotGoodsView.setOnClickListener(null);
      target.flHotGoods = null;

      target.tvPriceDesc = null;

      target.linePriceDesc = null;

      priceDescView.setOnClickListener(null);
      target.flPriceDesc = null;

      target.tvPriceAsc = null;

      target.linePriceAsc = null;

      priceAscView.setOnClickListener(null);
      target.flPriceAsc = null;

      target.goodslistTopview = null;

      target.llSearch = null;

      // The search entry has no activity field, so clearing its listener is all that is needed
      // here.
      searchEntryView.setOnClickListener(null);
    }
  }
}
