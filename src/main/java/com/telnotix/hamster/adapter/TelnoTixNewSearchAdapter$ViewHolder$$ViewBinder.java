/*
 * Connects the search adapter's row ViewHolder to the views of its inflated layout. bind creates
 * an unbinder first through createUnbinder, then looks up twelve views in source by resource id,
 * casts each to its field's type and stores it on the target. Calling unbind on the returned
 * unbinder sets the same twelve fields back to null and drops its reference to the holder, so bind
 * must come before unbind, and unbind may run only once.
 */
package com.telnotix.hamster.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.util.MyListView;
import com.meltarix.android.lzxmf.R;

public class TelnoTixNewSearchAdapter$ViewHolder$$ViewBinder<T extends TelnoTixNewSearchAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * findRequiredView and castView are given the field name text, so a missing id or a view of the
   * wrong type fails with an exception that names the field. None of these fields is optional.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.iv_search = (TelnoTixCircleImage) finder.castView((View) finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'"), R.id.iv_search, "field 'iv_search'");
    target.tv_search_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_name, "field 'tv_search_name'"), R.id.tv_search_name, "field 'tv_search_name'");
    target.tv_search_select_now = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_select_now, "field 'tv_search_select_now'"), R.id.tv_search_select_now, "field 'tv_search_select_now'");
    target.tv_search_manage_mode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_manage_mode, "field 'tv_search_manage_mode'"), R.id.tv_search_manage_mode, "field 'tv_search_manage_mode'");
    target.tv_search_distance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_distance, "field 'tv_search_distance'"), R.id.tv_search_distance, "field 'tv_search_distance'");
    target.tv_search_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_time, "field 'tv_search_time'"), R.id.tv_search_time, "field 'tv_search_time'");
    target.tv_search_infor = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_infor, "field 'tv_search_infor'"), R.id.tv_search_infor, "field 'tv_search_infor'");
    target.goods_listview_search = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.goods_listview_search, "field 'goods_listview_search'"), R.id.goods_listview_search, "field 'goods_listview_search'");
    target.goods_listview_search_two = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.goods_listview_search_two, "field 'goods_listview_search_two'"), R.id.goods_listview_search_two, "field 'goods_listview_search_two'");
    target.tv_all_shopping = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_all_shopping, "field 'tv_all_shopping'"), R.id.tv_all_shopping, "field 'tv_all_shopping'");
    target.ll_up_down = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_up_down, "field 'll_up_down'"), R.id.ll_up_down, "field 'll_up_down'");
    target.ll_search_top_item = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_search_top_item, "field 'll_search_top_item'"), R.id.ll_search_top_item, "field 'll_search_top_item'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder subtype. bind calls it before any
   * view lookup, so it receives a target that has none of its views set yet.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  /**
   * Holds the bound holder only until unbind runs, and its target field doubles as the
   * already-cleared flag.
   */
  protected static class ViewHolderUnbinder<T extends TelnoTixNewSearchAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call finds target null and throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Protected so a subclass can clear extra fields. It must cover every field that bind sets, or
     * views stay reachable from the holder after unbind.
     */
    protected void clearFields(T target) {
      target.iv_search = null;
      target.tv_search_name = null;
      target.tv_search_select_now = null;
      target.tv_search_manage_mode = null;
      target.tv_search_distance = null;
      target.tv_search_time = null;
      target.tv_search_infor = null;
      target.goods_listview_search = null;
      target.goods_listview_search_two = null;
      target.tv_all_shopping = null;
      target.ll_up_down = null;
      target.ll_search_top_item = null;
    }
  }
}
