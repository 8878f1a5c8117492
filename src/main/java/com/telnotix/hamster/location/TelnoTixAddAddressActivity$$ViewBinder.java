/*
 * Connects the add-address screen's views to the activity's fields and routes clicks through
 * ButterKnife's ViewBinder contract. bind finds each required view in the source and casts it into
 * the matching activity field. For the four clickable views (city row, address text, location
 * icon, save button), it also keeps the raw view on the unbinder and attaches a debouncing
 * listener that forwards to the activity's onClick(View). The returned unbinder later detaches
 * those listeners and nulls every field, and it allows only one unbind for each bind.
 */
package com.telnotix.hamster.location;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.meltarix.android.lzxmf.R;

public class TelnoTixAddAddressActivity$$ViewBinder<T extends TelnoTixAddAddressActivity> implements ViewBinder<T> {
  /**
   * Keeps its own references to the four clickable views, so it can detach their listeners without
   * reading the activity's fields.
   */
  protected static class AddAddressBindingUnbinder<T extends TelnoTixAddAddressActivity> implements Unbinder {
    private T target;

    View llAddressCityView;

    View tvAddressAddressView;

    View ivAddressLocationView;

    View btnAddressSaveView;

    protected AddAddressBindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind throws here
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.addressAddressTopview = null;

      target.tvAddressCity = null;

      // Each clickable view drops its listener before its field is nulled, because that listener
      // captures the activity and would keep calling into it.
      llAddressCityView.setOnClickListener(null);
      target.llAddressCity = null;

      tvAddressAddressView.setOnClickListener(null);
      target.tvAddressAddress = null;

      ivAddressLocationView.setOnClickListener(null);
      target.ivAddressLocation = null;

      target.etAddressAddress = null;

      target.etAddressName = null;

      target.etAddressPhone = null;

      btnAddressSaveView.setOnClickListener(null);
      target.btnAddressSave = null;
    }
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can return its own unbinder type here.
    AddAddressBindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.addressAddressTopview = finder.castView((View) finder.findRequiredView(source, R.id.address_address_topview, "field 'addressAddressTopview'"), R.id.address_address_topview, "field 'addressAddressTopview'");
    target.tvAddressCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_address_city, "field 'tvAddressCity'"), R.id.tv_address_city, "field 'tvAddressCity'");
    // The error text names both the field and onClick, so if this view is missing, the failure
    // shows that both bindings depend on it.
    view = (View) finder.findRequiredView(source, R.id.ll_address_city, "field 'llAddressCity' and method 'onClick'");
    target.llAddressCity = finder.castView(view, R.id.ll_address_city, "field 'llAddressCity'");
    unbinder.llAddressCityView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_address_address, "field 'tvAddressAddress' and method 'onClick'");
    target.tvAddressAddress = finder.castView(view, R.id.tv_address_address, "field 'tvAddressAddress'");
    unbinder.tvAddressAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_address_location, "field 'ivAddressLocation' and method 'onClick'");
    target.ivAddressLocation = finder.castView(view, R.id.iv_address_location, "field 'ivAddressLocation'");
    unbinder.ivAddressLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddressAddress = finder.castView((View) finder.findRequiredView(source, R.id.et_address_address, "field 'etAddressAddress'"), R.id.et_address_address, "field 'etAddressAddress'");
    target.etAddressName = finder.castView((View) finder.findRequiredView(source, R.id.et_address_name, "field 'etAddressName'"), R.id.et_address_name, "field 'etAddressName'");
    target.etAddressPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_address_phone, "field 'etAddressPhone'"), R.id.et_address_phone, "field 'etAddressPhone'");
    view = (View) finder.findRequiredView(source, R.id.btn_address_save, "field 'btnAddressSave' and method 'onClick'");
    target.btnAddressSave = finder.castView(view, R.id.btn_address_save, "field 'btnAddressSave'");
    unbinder.btnAddressSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected AddAddressBindingUnbinder<T> createUnbinder(T target) {
    return new AddAddressBindingUnbinder<T>(target);
  }
}
