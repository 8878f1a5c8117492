/*
 * Binds the seller list activity's four required views by id, casting each one to its field's
 * type. It returns an unbinder that sets the same four fields back to null. This binder sets no
 * click listeners, so unbinding only clears fields. A second unbind throws IllegalStateException.
 */
package com.telnotix.hamster.location;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.meltarix.android.lzxmf.R;

public class TelnoTixSellerListActivity$$ViewBinder<T extends TelnoTixSellerListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SellerListViewUnbinder<T> unbinder = createUnbinder(target);
    target.locationSellerTopview = (TelnoTixTopView) finder.castView(finder.findRequiredView(source, R.id.location_seller_topview, "field 'locationSellerTopview'"), R.id.location_seller_topview, "field 'locationSellerTopview'");
    target.xlvSeller = (TelnoTixXListView) finder.castView(finder.findRequiredView(source, R.id.xlv_seller, "field 'xlvSeller'"), R.id.xlv_seller, "field 'xlvSeller'");
    // The field emptyView is bound to the layout id null_pager.
    target.emptyView = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.null_pager, "field 'emptyView'"), R.id.null_pager, "field 'emptyView'");
    target.emptyviewSuggestText = (TextView) finder.castView(finder.findRequiredView(source, R.id.emptyview_suggest_text, "field 'emptyviewSuggestText'"), R.id.emptyview_suggest_text, "field 'emptyviewSuggestText'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply its own unbinder.
   */
  protected SellerListViewUnbinder<T> createUnbinder(T target) {
    return new SellerListViewUnbinder<T>(target);
  }

  protected static class SellerListViewUnbinder<T extends TelnoTixSellerListActivity> implements Unbinder {
    private T target;

    protected SellerListViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so repeating the call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.locationSellerTopview = null;
      target.xlvSeller = null;
      target.emptyView = null;
      target.emptyviewSuggestText = null;
    }
  }
}
