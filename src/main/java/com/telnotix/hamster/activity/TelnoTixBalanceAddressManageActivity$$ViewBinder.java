/*
 * Attaches the activity's five view fields to the views found by id in the given source, and
 * routes clicks on the add-address row to the activity's onClick. It returns an unbinder that
 * later sets those fields to null and removes the click listener. findRequiredView fails at bind
 * time when an id is missing from the layout. The returned unbinder can be used for only one
 * unbind.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixBalanceAddressManageActivity$$ViewBinder<T extends TelnoTixBalanceAddressManageActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made before the lookups so the add-address view can be stored on it;
        // unbinding needs that view to detach its listener.
        BalanceAddressManageUnbinder<T> unbinder = createUnbinder(target);
        target.addressManagerTopview = finder.castView(finder.findRequiredView(source, R.id.address_manager_topview, "field 'addressManagerTopview'"),
                R.id.address_manager_topview, "field 'addressManagerTopview'");
        target.mlvAddressManager = finder.castView(finder.findRequiredView(source, R.id.mlv_address_manager, "field 'mlvAddressManager'"),
                R.id.mlv_address_manager, "field 'mlvAddressManager'");
        target.nullPager = finder.castView(finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'"),
                R.id.null_pager, "field 'nullPager'");
        target.tvAddressOut = finder.castView(finder.findRequiredView(source, R.id.tv_address_out, "field 'tvAddressOut'"),
                R.id.tv_address_out, "field 'tvAddressOut'");
        target.mlvAddressOut = finder.castView(finder.findRequiredView(source, R.id.mlv_address_out, "field 'mlvAddressOut'"),
                R.id.mlv_address_out, "field 'mlvAddressOut'");
        // The view is kept on the unbinder rather than on the target because the activity has no
        // field for it.
        unbinder.addAddressView = finder.findRequiredView(source, R.id.ll_add_address, "method 'onClick'");
        // The debouncing listener filters out rapid repeat taps, so one burst of taps opens the
        // add screen once.
        unbinder.addAddressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        return unbinder;
    }

    /**
     * This is an overridable hook, so a subclass can supply an unbinder that clears further
     * bindings.
     */
    protected BalanceAddressManageUnbinder<T> createUnbinder(T target) {
        return new BalanceAddressManageUnbinder<T>(target);
    }

    /**
     * It holds the target between bind and unbind; a null target means the bindings are already
     * cleared.
     */
    protected static class BalanceAddressManageUnbinder<T extends TelnoTixBalanceAddressManageActivity> implements Unbinder {
        View addAddressView;
        private T target;

        protected BalanceAddressManageUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws instead of silently clearing fields again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            this.clearBindings(this.target);
            // The target is nulled only after clearing, which makes unbind single-use.
            this.target = null;
        }

        protected void clearBindings(T target) {
            target.addressManagerTopview = null;
            target.mlvAddressManager = null;
            target.nullPager = null;
            target.tvAddressOut = null;
            target.mlvAddressOut = null;
            // Removing the listener drops the anonymous listener's hold on the target.
            addAddressView.setOnClickListener(null);
        }
    }
}
