/*
 * Binds the nine view fields of TelnoTixCategoryFragment2 (two shop images, four shop text labels
 * and three RecyclerViews) by looking each one up by id in the source and casting it to the
 * field's type. It returns an unbinder that nulls those same fields. bind has to run before the
 * fragment uses the fields, and unbind works once; a second call throws.
 */
package com.telnotix.hamster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixCategoryFragment2$$ViewBinder<T extends TelnoTixCategoryFragment2> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first and keeps the target so that unbind can later clear the
        // same object's fields.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // A required lookup fails instead of yielding null when the id is absent, and the quoted
        // field name goes into its error message.
        view = finder.findRequiredView(source, R.id.iv_shopBG, "field 'iv_shopBG'");
        // castView converts the found View to the declared type of the field being assigned, here
        // an ImageView.
        target.iv_shopBG = finder.castView(view, R.id.iv_shopBG, "field 'iv_shopBG'");
        view = finder.findRequiredView(source, R.id.iv_shopLogo, "field 'iv_shopLogo'");
        target.iv_shopLogo = finder.castView(view, R.id.iv_shopLogo, "field 'iv_shopLogo'");
        view = finder.findRequiredView(source, R.id.tv_shopName, "field 'tv_shopName'");
        target.tv_shopName = finder.castView(view, R.id.tv_shopName, "field 'tv_shopName'");
        view = finder.findRequiredView(source, R.id.tv_shopTime, "field 'tv_shopTime'");
        target.tv_shopTime = finder.castView(view, R.id.tv_shopTime, "field 'tv_shopTime'");
        view = finder.findRequiredView(source, R.id.tv_shopMessage, "field 'tv_shopMessage'");
        target.tv_shopMessage = finder.castView(view, R.id.tv_shopMessage, "field 'tv_shopMessage'");
        view = finder.findRequiredView(source, R.id.tv_shopPhone, "field 'tv_shopPhone'");
        target.tv_shopPhone = finder.castView(view, R.id.tv_shopPhone, "field 'tv_shopPhone'");
        view = finder.findRequiredView(source, R.id.rv_oneList, "field 'rv_oneList'");
        target.rv_oneList = finder.castView(view, R.id.rv_oneList, "field 'rv_oneList'");
        view = finder.findRequiredView(source, R.id.rv_twoList, "field 'rv_twoList'");
        target.rv_twoList = finder.castView(view, R.id.rv_twoList, "field 'rv_twoList'");
        view = finder.findRequiredView(source, R.id.rv_twoList_right, "field 'rv_twoList_right'");
        target.rv_twoList_right = finder.castView(view, R.id.rv_twoList_right, "field 'rv_twoList_right'");
        return unbinder;
    }

    /**
     * Protected hook, so a subclass binder can return an unbinder that also clears fields of its
     * own.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends TelnoTixCategoryFragment2> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }


        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a repeated call is rejected rather than
            // silently ignored.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearFields(target);

            // Dropping the reference releases the fragment and makes any later unbind call hit the
            // check above.
            target = null;
        }

        /**
         * Must name exactly the fields bind assigns; a field bound above but left out here would
         * keep its view after unbind.
         */
        protected void clearFields(T target) {
            target.iv_shopBG = null;
            target.iv_shopLogo = null;
            target.tv_shopName = null;
            target.tv_shopTime = null;
            target.tv_shopMessage = null;
            target.tv_shopPhone = null;
            target.rv_oneList = null;
            target.rv_twoList = null;
            target.rv_twoList_right = null;
        }
    }
}
