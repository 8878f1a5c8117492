/*
 * Looks up the thirteen views of a seller row by resource id and writes them into a
 * TelnoTixSellerListAdapter.ViewHolder, covering the seller image, the text labels, the row
 * container, the divider lines, the goods RecyclerView and the goods-category container. bind
 * first gets the unbinder from createUnbinder, then fills every field through the Finder, then
 * returns the unbinder. Calling unbind on it later sets all thirteen fields back to null and
 * releases the holder reference, so each returned unbinder is good for one call only.
 */
package com.telnotix.hamster.location.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.meltarix.android.lzxmf.R;

public class TelnoTixSellerListAdapter$ViewHolder$$ViewBinder<T extends TelnoTixSellerListAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Built before the lookups so that a subclass overriding createUnbinder also decides what
    // clearFields resets.
    SellerListViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // topLine, bottomMarginLine and bottomLine are plain Views, so they are fetched without
    // castView; all other fields are cast to their declared types.
    target.topLine = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    // findRequiredView fails when the id is not in the row layout, and the quoted field name is
    // used in that error message.
    target.ivSeller = finder.castView(finder.findRequiredView(source, R.id.iv_seller, "field 'ivSeller'"), R.id.iv_seller, "field 'ivSeller'");
    target.tvSellerName = finder.castView(finder.findRequiredView(source, R.id.tv_seller_name, "field 'tvSellerName'"), R.id.tv_seller_name, "field 'tvSellerName'");
    target.tv_seller_infor = finder.castView(finder.findRequiredView(source, R.id.tv_seller_infor, "field 'tv_seller_infor'"), R.id.tv_seller_infor, "field 'tv_seller_infor'");
    target.tvSellerSelectNow = finder.castView(finder.findRequiredView(source, R.id.tv_seller_select_now, "field 'tvSellerSelectNow'"), R.id.tv_seller_select_now, "field 'tvSellerSelectNow'");
    target.tvSellerDistance = finder.castView(finder.findRequiredView(source, R.id.tv_seller_distance, "field 'tvSellerDistance'"), R.id.tv_seller_distance, "field 'tvSellerDistance'");
    target.tv_seller_time = finder.castView(finder.findRequiredView(source, R.id.tv_seller_time, "field 'tv_seller_time'"), R.id.tv_seller_time, "field 'tv_seller_time'");
    target.tvSellerManageMode = finder.castView(finder.findRequiredView(source, R.id.tv_seller_manage_mode, "field 'tvSellerManageMode'"), R.id.tv_seller_manage_mode, "field 'tvSellerManageMode'");
    target.llSellerItem = finder.castView(finder.findRequiredView(source, R.id.ll_seller_item, "field 'llSellerItem'"), R.id.ll_seller_item, "field 'llSellerItem'");
    target.bottomMarginLine = finder.findRequiredView(source, R.id.bottom_margin_line, "field 'bottomMarginLine'");
    target.bottomLine = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // The goods list is cast to a RecyclerView, which the adapter later gives a horizontal layout
    // manager and a goods adapter.
    target.rlv_seller_goods = finder.castView(finder.findRequiredView(source, R.id.rlv_seller_goods, "field 'rlv_seller_goods'"), R.id.rlv_seller_goods, "field 'rlv_seller_goods'");
    target.ll_goods_category = finder.castView(finder.findRequiredView(source, R.id.ll_goods_category, "field 'll_goods_category'"), R.id.ll_goods_category, "field 'll_goods_category'");
    return unbinder;
  }

  protected SellerListViewHolderUnbinder<T> createUnbinder(T target) {
    return new SellerListViewHolderUnbinder<T>(target);
  }

  protected static class SellerListViewHolderUnbinder<T extends TelnoTixSellerListAdapter.ViewHolder> implements Unbinder {
    /**
     * Holds the holder until unbind; null afterwards marks the bindings as already cleared.
     */
    private T target;

    protected SellerListViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws, so bindings cannot be cleared twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Resets the same thirteen fields bind assigns; a field added to bind but not here would keep
     * its view after unbind.
     */
    protected void clearFields(T target) {
      target.topLine = null;
      target.ivSeller = null;
      target.tvSellerName = null;
      target.tv_seller_infor = null;
      target.tvSellerSelectNow = null;
      target.tvSellerDistance = null;
      target.tv_seller_time = null;
      target.tvSellerManageMode = null;
      target.llSellerItem = null;
      target.bottomMarginLine = null;
      target.bottomLine = null;
      target.rlv_seller_goods = null;
      target.ll_goods_category = null;
    }
  }
}
