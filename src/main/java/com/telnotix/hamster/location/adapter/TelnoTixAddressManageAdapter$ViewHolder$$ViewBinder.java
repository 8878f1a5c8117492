/*
 * Binds the eight views of an address-management row to the fields of a
 * TelnoTixAddressManageAdapter.ViewHolder, and returns an Unbinder that clears them again. bind
 * looks up each id in source through the Finder, casts the view to the field's type and stores it
 * on the target. The returned AddressManageUnbinder holds the same target, so a later unbind can
 * null every field that bind set. An unbinder can be used once: a second unbind throws.
 */
package com.telnotix.hamster.location.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

public class TelnoTixAddressManageAdapter$ViewHolder$$ViewBinder<T extends TelnoTixAddressManageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // The unbinder is created before any lookup. If a lookup fails, the exception escapes and this
    // unbinder is never returned.
    AddressManageUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required id must exist in source. The quoted field name is only a label that the Finder
    // uses in its failure message.
    view = finder.findRequiredView(source, R.id.tv_address_consignee, "field 'tvAddressConsignee'");
    target.tvAddressConsignee = finder.castView(view, R.id.tv_address_consignee, "field 'tvAddressConsignee'");
    view = finder.findRequiredView(source, R.id.tv_consignee_phone, "field 'tvConsigneePhone'");
    target.tvConsigneePhone = finder.castView(view, R.id.tv_consignee_phone, "field 'tvConsigneePhone'");
    view = finder.findRequiredView(source, R.id.tv_address_detail, "field 'tvAddressDetail'");
    target.tvAddressDetail = finder.castView(view, R.id.tv_address_detail, "field 'tvAddressDetail'");
    view = finder.findRequiredView(source, R.id.cb_address, "field 'cbAddress'");
    target.cbAddress = finder.castView(view, R.id.cb_address, "field 'cbAddress'");
    view = finder.findRequiredView(source, R.id.address_edit_item, "field 'addressEditItem'");
    target.addressEditItem = finder.castView(view, R.id.address_edit_item, "field 'addressEditItem'");
    view = finder.findRequiredView(source, R.id.address_delete_item, "field 'addressDeleteItem'");
    target.addressDeleteItem = finder.castView(view, R.id.address_delete_item, "field 'addressDeleteItem'");
    view = finder.findRequiredView(source, R.id.address_manager_item, "field 'addressManagerItem'");
    target.addressManagerItem = finder.castView(view, R.id.address_manager_item, "field 'addressManagerItem'");
    view = finder.findRequiredView(source, R.id.address_defalt_item, "field 'addressDefaltItem'");
    target.addressDefaltItem = finder.castView(view, R.id.address_defalt_item, "field 'addressDefaltItem'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can return an unbinder that also clears fields of its own.
   */
  protected AddressManageUnbinder<T> createUnbinder(T target) {
    return new AddressManageUnbinder<T>(target);
  }

  protected static class AddressManageUnbinder<T extends TelnoTixAddressManageAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected AddressManageUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after clearing makes a second unbind throw instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Nulls exactly the eight fields that bind assigns. A field added to bind must be added here
     * too.
     */
    protected void clearFields(T target) {
      target.tvAddressConsignee = null;
      target.tvConsigneePhone = null;
      target.tvAddressDetail = null;
      target.cbAddress = null;
      target.addressEditItem = null;
      target.addressDeleteItem = null;
      target.addressManagerItem = null;
      target.addressDefaltItem = null;
    }
  }
}
