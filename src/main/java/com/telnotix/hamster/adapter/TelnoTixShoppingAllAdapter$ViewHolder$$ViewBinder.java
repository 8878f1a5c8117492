/*
 * Binds the five views of a shopping-all row holder by id and later releases them. bind looks up
 * each required view in the source, casts it to the field's type and stores it on the target
 * holder. It then returns an unbinder tied to that holder. Calling unbind nulls every bound field
 * and drops the holder reference, so a second call fails with IllegalStateException.
 */
package com.telnotix.hamster.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixShoppingAllAdapter$ViewHolder$$ViewBinder<T extends TelnoTixShoppingAllAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ViewBinderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView requires the id to be present in the layout; the description string
        // names the field in the resulting error.
        view = finder.castView(finder.findRequiredView(source, R.id.rlv_shopping_goods, "field 'rlv_shopping_goods'"), R.id.rlv_shopping_goods, "field 'rlv_shopping_goods'");
        target.rlv_shopping_goods = (RecyclerView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.tv_shopping_name, "field 'tv_shopping_name'"), R.id.tv_shopping_name, "field 'tv_shopping_name'");
        target.tv_shopping_name = (TextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.tv_shopping_num, "field 'tv_shopping_num'"), R.id.tv_shopping_num, "field 'tv_shopping_num'");
        target.tv_shopping_num = (TextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.tv_seller_select_now, "field 'tv_seller_select_now'"), R.id.tv_seller_select_now, "field 'tv_seller_select_now'");
        target.tv_seller_select_now = (TextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.ll_top, "field 'll_top'"), R.id.ll_top, "field 'll_top'");
        target.ll_top = (LinearLayout) view;
        return unbinder;
    }

    /**
     * Kept as a separate protected hook so that a subclass can supply an unbinder that releases
     * extra fields.
     */
    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        return new ViewBinderUnbinder<T>(target);
    }

    protected static class ViewBinderUnbinder<T extends TelnoTixShoppingAllAdapter.ViewHolder> implements Unbinder {

        private T target;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already run.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        /**
         * Must null exactly the fields that bind assigns; adding a binding means adding its
         * release here.
         */
        protected void releaseViews(T target) {
            target.rlv_shopping_goods = null;
            target.tv_shopping_name = null;
            target.tv_shopping_num = null;
            target.tv_seller_select_now = null;
            target.ll_top = null;
        }
    }
}
