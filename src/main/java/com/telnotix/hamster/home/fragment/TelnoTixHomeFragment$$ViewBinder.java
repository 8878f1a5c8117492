/*
 * Wires the home fragment's layout into its fields: each of the eleven views is looked up as
 * required in the given source, cast to the field's type and assigned on the target. Five of them
 * (back-to-top, location frame, scan, search and message) also get a click listener that forwards
 * to the target's single onClick. The returned unbinder keeps those five views so that unbind can
 * detach their listeners and then null every field. A second unbind throws.
 */
package com.telnotix.hamster.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixCloseShopView;
import com.telnotix.component.view.TelnoTixTwoDotLoadingView;
import com.telnotix.component.view.TelnoTixXListView;
import com.meltarix.android.lzxmf.R;

/**
 * Generic over T so that a subclass of the fragment can be bound with the same field assignments.
 */
public class TelnoTixHomeFragment$$ViewBinder<T extends TelnoTixHomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the description text when the id is absent from the source;
    // castView takes the id and description again so it can report a type mismatch.
    target.xlvHome = (TelnoTixXListView) finder.castView(finder.findRequiredView(source, R.id.xlv_home, "field 'xlvHome'"), R.id.xlv_home, "field 'xlvHome'");
    // Clickable views go through the shared local because the same instance is needed for the
    // cast, the unbinder record and the listener.
    view = finder.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onClick'");
    target.ivBackTop = (ImageView) finder.castView(view, R.id.iv_back_top, "field 'ivBackTop'");
    // Recorded on the unbinder so unbindViews can reach the view to clear its listener through a
    // reference that does not depend on the fragment's fields.
    unbinder.backTopView = view;
    // The debouncing wrapper filters rapid repeated clicks before passing the view on; the
    // fragment's onClick then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHomeLocation = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_home_location, "field 'ivHomeLocation'"), R.id.iv_home_location, "field 'ivHomeLocation'");
    view = finder.findRequiredView(source, R.id.ll_home_location, "field 'llHomeLocation' and method 'onClick'");
    target.llHomeLocation = (FrameLayout) finder.castView(view, R.id.ll_home_location, "field 'llHomeLocation'");
    unbinder.locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHomeLocation = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_home_location, "field 'tvHomeLocation'"), R.id.tv_home_location, "field 'tvHomeLocation'");
    // Bound as a plain View with no cast, because the fragment only changes its layout params.
    target.statusBarFix = finder.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    view = finder.findRequiredView(source, R.id.iv_home_scan, "field 'ivHomeScan' and method 'onClick'");
    target.ivHomeScan = (ImageView) finder.castView(view, R.id.iv_home_scan, "field 'ivHomeScan'");
    unbinder.scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_search, "field 'ivHomeSearch' and method 'onClick'");
    target.ivHomeSearch = (ImageView) finder.castView(view, R.id.iv_home_search, "field 'ivHomeSearch'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_message, "field 'ivHomeMessage' and method 'onClick'");
    target.ivHomeMessage = (ImageView) finder.castView(view, R.id.iv_home_message, "field 'ivHomeMessage'");
    unbinder.messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.twoDotLoadingView = (TelnoTixTwoDotLoadingView) finder.castView(finder.findRequiredView(source, R.id.twoDotLoadingView, "field 'twoDotLoadingView'"), R.id.twoDotLoadingView, "field 'twoDotLoadingView'");
    target.closeShopView = (TelnoTixCloseShopView) finder.castView(finder.findRequiredView(source, R.id.closeShopView, "field 'closeShopView'"), R.id.closeShopView, "field 'closeShopView'");
    return unbinder;
  }

  /**
   * Overridable hook so that a subclass binder can supply its own unbinder.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind runs, plus the five clickable views whose listeners must be
   * removed.
   */
  protected static class FragmentUnbinder<T extends TelnoTixHomeFragment> implements Unbinder {
    private T target;

    View backTopView;

    View locationView;

    View scanView;

    View searchView;

    View messageView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails loudly instead of
      // touching fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the target both releases the fragment and marks this unbinder as used.
      target = null;
    }

    protected void unbindViews(T target) {
      target.xlvHome = null;

      // Each listener is removed through the recorded view, so the view no longer references the
      // anonymous listener that captures the fragment.
      backTopView.setOnClickListener(null);
      target.ivBackTop = null;

      target.ivHomeLocation = null;

      locationView.setOnClickListener(null);
      target.llHomeLocation = null;

      target.tvHomeLocation = null;
      target.statusBarFix = null;

      scanView.setOnClickListener(null);
      target.ivHomeScan = null;

      searchView.setOnClickListener(null);
      target.ivHomeSearch = null;

      messageView.setOnClickListener(null);
      target.ivHomeMessage = null;

      target.twoDotLoadingView = null;
      target.closeShopView = null;
    }
  }
}
