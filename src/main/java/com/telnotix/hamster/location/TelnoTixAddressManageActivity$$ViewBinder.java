/*
 * Binds the address-list screen's top bar, add row, list view and empty-state view into the
 * activity through ButterKnife. Only the add row gets a click listener, which forwards to the
 * activity's no-argument onClick. The unbinder keeps that row's view so it can detach the listener
 * before nulling the four fields, and a second unbind throws.
 */
package com.telnotix.hamster.location;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixTopView;
import com.meltarix.android.lzxmf.R;

public class TelnoTixAddressManageActivity$$ViewBinder<T extends TelnoTixAddressManageActivity> implements ViewBinder<T> {
  protected static class AddressManageBindingUnbinder<T extends TelnoTixAddressManageActivity> implements Unbinder {
    /**
     * This field is null once unbound, and that null also serves as the already-cleared flag
     * checked in unbind.
     */
    private T target;

    View llAddAddressView;

    protected AddressManageBindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.addressManagerTopview = null;

      llAddAddressView.setOnClickListener(null);
      target.llAddAddress = null;

      target.mlvAddressManager = null;

      target.nullPager = null;
    }
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AddressManageBindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.addressManagerTopview = finder.castView((View) finder.findRequiredView(source, R.id.address_manager_topview, "field 'addressManagerTopview'"), R.id.address_manager_topview, "field 'addressManagerTopview'");
    // The view is looked up once and then reused for the field, the unbinder's reference and the
    // listener.
    view = (View) finder.findRequiredView(source, R.id.ll_add_address, "field 'llAddAddress' and method 'onClick'");
    target.llAddAddress = finder.castView(view, R.id.ll_add_address, "field 'llAddAddress'");
    unbinder.llAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the parameterless onClick, matching the activity's handler, which takes no view.
        target.onClick();
      }
    });
    target.mlvAddressManager = finder.castView((View) finder.findRequiredView(source, R.id.mlv_address_manager, "field 'mlvAddressManager'"), R.id.mlv_address_manager, "field 'mlvAddressManager'");
    target.nullPager = finder.castView((View) finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'"), R.id.null_pager, "field 'nullPager'");
    return unbinder;
  }

  protected AddressManageBindingUnbinder<T> createUnbinder(T target) {
    return new AddressManageBindingUnbinder<T>(target);
  }
}
