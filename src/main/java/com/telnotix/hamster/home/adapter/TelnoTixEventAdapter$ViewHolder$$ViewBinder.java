/*
 * Binds each annotated field of the adapter's row holder to the view with the matching id in
 * source, casting the typed fields, and returns an unbinder that later nulls those same fields.
 * The unbinder keeps a reference to the holder until unbind is called, and a second unbind call
 * throws.
 */
package com.telnotix.hamster.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.meltarix.android.lzxmf.R;

/**
 * T is bound to the adapter's ViewHolder so the field assignments below type-check against its
 * package-private fields.
 */
public class TelnoTixEventAdapter$ViewHolder$$ViewBinder<T extends TelnoTixEventAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup and holds the target; createUnbinder is protected, so
    // a subclass can return its own unbinder with a larger clearFields.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout lacking any of these fourteen ids stops binding at that field.
    target.eventTitle = finder.findRequiredView(source, R.id.event_title, "field 'eventTitle'");
    target.firstItem = finder.findRequiredView(source, R.id.first_item, "field 'firstItem'");
    // castView converts the found view to the field's declared type and reports the id and
    // description if the view is of a different type.
    target.eventAllTitle = finder.castView(finder.findRequiredView(source, R.id.event_all_title, "field 'eventAllTitle'"), R.id.event_all_title, "field 'eventAllTitle'");
    target.eventTitleItem = finder.castView(finder.findRequiredView(source, R.id.event_title_item, "field 'eventTitleItem'"), R.id.event_title_item, "field 'eventTitleItem'");
    target.ivEvent = finder.castView(finder.findRequiredView(source, R.id.iv_event, "field 'ivEvent'"), R.id.iv_event, "field 'ivEvent'");
    target.itemImage = finder.castView(finder.findRequiredView(source, R.id.item_image, "field 'itemImage'"), R.id.item_image, "field 'itemImage'");
    target.ivEvent2 = finder.castView(finder.findRequiredView(source, R.id.iv_event2, "field 'ivEvent2'"), R.id.iv_event2, "field 'ivEvent2'");
    target.ivEvent3 = finder.castView(finder.findRequiredView(source, R.id.iv_event3, "field 'ivEvent3'"), R.id.iv_event3, "field 'ivEvent3'");
    target.ivEvent4 = finder.castView(finder.findRequiredView(source, R.id.iv_event4, "field 'ivEvent4'"), R.id.iv_event4, "field 'ivEvent4'");
    target.itemImage2 = finder.castView(finder.findRequiredView(source, R.id.item_image2, "field 'itemImage2'"), R.id.item_image2, "field 'itemImage2'");
    target.itemImageAll = finder.castView(finder.findRequiredView(source, R.id.item_image_all, "field 'itemImageAll'"), R.id.item_image_all, "field 'itemImageAll'");
    target.llEvent2 = finder.castView(finder.findRequiredView(source, R.id.ll_event2, "field 'llEvent2'"), R.id.ll_event2, "field 'llEvent2'");
    target.llEvent3 = finder.castView(finder.findRequiredView(source, R.id.ll_event3, "field 'llEvent3'"), R.id.ll_event3, "field 'llEvent3'");
    target.llEvent4 = finder.castView(finder.findRequiredView(source, R.id.ll_event4, "field 'llEvent4'"), R.id.ll_event4, "field 'llEvent4'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends TelnoTixEventAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind; the null target doubles as the cleared flag.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference lets the holder be collected and marks the bindings as cleared.
      target = null;
    }

    /**
     * Nulls exactly the fourteen fields that bind assigns.
     */
    protected void clearFields(T target) {
      target.eventTitle = null;
      target.firstItem = null;
      target.eventAllTitle = null;
      target.eventTitleItem = null;
      target.ivEvent = null;
      target.itemImage = null;
      target.ivEvent2 = null;
      target.ivEvent3 = null;
      target.ivEvent4 = null;
      target.itemImage2 = null;
      target.itemImageAll = null;
      target.llEvent2 = null;
      target.llEvent3 = null;
      target.llEvent4 = null;
    }
  }
}
