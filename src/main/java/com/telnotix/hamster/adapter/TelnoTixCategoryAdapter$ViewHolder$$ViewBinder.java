/*
 * Binds the category list row's seven views into a TelnoTixCategoryAdapter.ViewHolder by resource
 * id and returns an unbinder that nulls them again. bind first obtains the unbinder from
 * createUnbinder. It then looks up each required view in source through the Finder, casts it to
 * the field's type and assigns it. The unbinder keeps the target until unbind runs, clears the
 * same seven fields, and throws if unbind is called a second time.
 */
package com.telnotix.hamster.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixCategoryAdapter$ViewHolder$$ViewBinder<T extends TelnoTixCategoryAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView is ButterKnife's lookup that rejects a missing view, and the quoted text
    // names the field in that error, so every id here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.tv_goodsName, "field 'tv_goodsName'");
    target.tv_goodsName = (TextView) finder.castView(view, R.id.tv_goodsName, "field 'tv_goodsName'");
    view = finder.findRequiredView(source, R.id.tv_goodsPrice, "field 'tv_goodsPrice'");
    target.tv_goodsPrice = (TextView) finder.castView(view, R.id.tv_goodsPrice, "field 'tv_goodsPrice'");
    view = finder.findRequiredView(source, R.id.iv_goodsImg, "field 'iv_goodsImg'");
    target.iv_goodsImg = (ImageView) finder.castView(view, R.id.iv_goodsImg, "field 'iv_goodsImg'");
    view = finder.findRequiredView(source, R.id.addDelView, "field 'addDelView'");
    target.addDelView = (ImageView) finder.castView(view, R.id.addDelView, "field 'addDelView'");
    view = finder.findRequiredView(source, R.id.rl_category_list, "field 'rl_category_list'");
    target.rl_category_list = (RelativeLayout) finder.castView(view, R.id.rl_category_list, "field 'rl_category_list'");
    view = finder.findRequiredView(source, R.id.goods_nums, "field 'goods_nums'");
    target.goods_nums = (TextView) finder.castView(view, R.id.goods_nums, "field 'goods_nums'");
    view = finder.findRequiredView(source, R.id.short_no_goods, "field 'short_no_goods'");
    target.short_no_goods = (ImageView) finder.castView(view, R.id.short_no_goods, "field 'short_no_goods'");
    return unbinder;
  }

  /**
   * Protected so a subclass may return its own unbinder; bind calls it before any view lookup.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  /** Simple unbinder that just sets each field in the target class to null. */
  protected static class ViewHolderUnbinder<T extends TelnoTixCategoryAdapter.ViewHolder>
      implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a repeated call is detected.
     */
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must name the same fields bind assigns, or a view stays referenced after unbind.
     */
    protected void clearFields(T target) {
      target.tv_goodsName = null;
      target.tv_goodsPrice = null;
      target.iv_goodsImg = null;
      target.addDelView = null;
      target.rl_category_list = null;
      target.goods_nums = null;
      target.short_no_goods = null;
    }
  }
}
