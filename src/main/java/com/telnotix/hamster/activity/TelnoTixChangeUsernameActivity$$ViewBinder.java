/*
 * Butter Knife view binder for TelnoTixChangeUsernameActivity. bind looks up four required views
 * by id in the given source, casts them and assigns them to the activity's annotated fields, then
 * returns an unbinder. That unbinder's unbind nulls the same fields and can be used only once.
 */
package com.telnotix.hamster.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.meltarix.android.lzxmf.R;

public class TelnoTixChangeUsernameActivity$$ViewBinder<T extends TelnoTixChangeUsernameActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent, and the quoted field name is used in that
    // error message.
    target.changeUsernameTopview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.change_username_topview, "field 'changeUsernameTopview'"), R.id.change_username_topview, "field 'changeUsernameTopview'");
    target.etUsername = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_username, "field 'etUsername'"), R.id.et_username, "field 'etUsername'");
    target.tvChangnameDisable = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_changname_disable, "field 'tvChangnameDisable'"), R.id.tv_changname_disable, "field 'tvChangnameDisable'");
    target.tvChangnameTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_changname_tips, "field 'tvChangnameTips'"), R.id.tv_changname_tips, "field 'tvChangnameTips'");
    return unbinder;
  }

  /**
   * Kept as a protected factory so a subclass binder can return its own unbinder.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends TelnoTixChangeUsernameActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first call, so a second unbind throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigned.
     */
    protected void clearFields(T target) {
      target.changeUsernameTopview = null;
      target.etUsername = null;
      target.tvChangnameDisable = null;
      target.tvChangnameTips = null;
    }
  }
}
