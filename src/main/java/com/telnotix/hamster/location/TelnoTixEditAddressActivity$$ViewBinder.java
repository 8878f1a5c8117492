/*
 * Binds the address editor's views to its fields and wires four of them to the activity's onClick.
 * Every lookup is required, so the finder fails the bind if an id is missing from the layout. The
 * city row, the address text, the save button and the location icon each get a debouncing listener
 * that forwards to target.onClick. The unbinder keeps those four views so unbind can remove their
 * listeners as well as null the fields. It drops the target afterwards, so a second unbind throws.
 */
package com.telnotix.hamster.location;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.meltarix.android.lzxmf.R;

public class TelnoTixEditAddressActivity$$ViewBinder<T extends TelnoTixEditAddressActivity> implements ViewBinder<T> {
  /**
   * target is final so the anonymous listeners below can capture it and call its onClick.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    EditAddressUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each view that also gets a listener, so the same found view is cast into the
    // field, stored on the unbinder and given the listener.
    View view;
    target.addressAddressTopview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.address_address_topview, "field 'addressAddressTopview'"), R.id.address_address_topview, "field 'addressAddressTopview'");
    target.tvAddressCity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_city, "field 'tvAddressCity'"), R.id.tv_address_city, "field 'tvAddressCity'");
    view = (View) finder.findRequiredView(source, R.id.ll_address_city, "field 'llAddressCity' and method 'onClick'");
    target.llAddressCity = (LinearLayout) finder.castView(view, R.id.ll_address_city, "field 'llAddressCity'");
    // Kept on the unbinder so unbindViews can remove this listener later.
    unbinder.cityClickView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive in quick succession, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_address_address, "field 'tvAddressAddress' and method 'onClick'");
    target.tvAddressAddress = (TextView) finder.castView(view, R.id.tv_address_address, "field 'tvAddressAddress'");
    unbinder.addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAddressAddress = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_address_address, "field 'llAddressAddress'"), R.id.ll_address_address, "field 'llAddressAddress'");
    target.etAddressAddress = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_address_address, "field 'etAddressAddress'"), R.id.et_address_address, "field 'etAddressAddress'");
    target.etAddressName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_address_name, "field 'etAddressName'"), R.id.et_address_name, "field 'etAddressName'");
    target.etAddressPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_address_phone, "field 'etAddressPhone'"), R.id.et_address_phone, "field 'etAddressPhone'");
    view = (View) finder.findRequiredView(source, R.id.btn_address_save, "field 'btnAddressSave' and method 'onClick'");
    target.btnAddressSave = (Button) finder.castView(view, R.id.btn_address_save, "field 'btnAddressSave'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The location icon has no field on the activity; only its listener is bound and the view is
    // kept for unbinding.
    view = (View) finder.findRequiredView(source, R.id.iv_address_location, "method 'onClick'");
    unbinder.locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected EditAddressUnbinder<T> createUnbinder(T target) {
    return new EditAddressUnbinder<>(target);
  }

  protected static class EditAddressUnbinder<T extends TelnoTixEditAddressActivity> implements Unbinder {
    /**
     * Non-null only between bind and unbind; null means the bindings are already cleared.
     */
    private T target;

    /**
     * Views that received click listeners in bind; unbindViews sets each of their listeners back
     * to null.
     */
    View cityClickView;

    View addressClickView;

    View saveView;

    View locationView;

    protected EditAddressUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are removed from the held views as well, because nulling the activity's fields
     * alone would leave those views still calling into the target.
     */
    protected void unbindViews(T target) {
      target.addressAddressTopview = null;
      target.tvAddressCity = null;
      cityClickView.setOnClickListener(null);
      target.llAddressCity = null;
      addressClickView.setOnClickListener(null);
      target.tvAddressAddress = null;
      target.llAddressAddress = null;
      target.etAddressAddress = null;
      target.etAddressName = null;
      target.etAddressPhone = null;
      saveView.setOnClickListener(null);
      target.btnAddressSave = null;
      locationView.setOnClickListener(null);
    }
  }
}
