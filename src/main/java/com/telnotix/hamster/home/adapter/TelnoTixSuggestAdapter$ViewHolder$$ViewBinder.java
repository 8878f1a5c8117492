/*
 * Binds and unbinds the view fields of TelnoTixSuggestAdapter.ViewHolder. bind looks up each
 * required view by id inside the source object, casts it to the field's type, assigns it, and
 * returns an unbinder that holds the target. Calling unbind on that object sets the same twelve
 * fields back to null and drops its reference to the target; a second call throws. The ids in bind
 * and the fields in clearFields have to stay in step with the holder's annotated fields.
 */
package com.telnotix.hamster.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.meltarix.android.lzxmf.R;

public class TelnoTixSuggestAdapter$ViewHolder$$ViewBinder<T extends TelnoTixSuggestAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, which the finder uses in its error when a
   * required view is missing or has the wrong type; if a lookup throws, the fields assigned before
   * it stay set.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected, so a subclass can supply its own unbinder for the same target.
    HolderUnbinder<T> unbinder = createUnbinder(target);
    target.suggestGoodImgLeft = finder.castView((View) finder.findRequiredView(source, R.id.suggest_good_img_left, "field 'suggestGoodImgLeft'"), R.id.suggest_good_img_left, "field 'suggestGoodImgLeft'");
    target.llSuggestGoodImgLeft = finder.castView((View) finder.findRequiredView(source, R.id.ll_suggest_good_img_left, "field 'llSuggestGoodImgLeft'"), R.id.ll_suggest_good_img_left, "field 'llSuggestGoodImgLeft'");
    target.suggestGoodNameLeft = finder.castView((View) finder.findRequiredView(source, R.id.suggest_good_name_left, "field 'suggestGoodNameLeft'"), R.id.suggest_good_name_left, "field 'suggestGoodNameLeft'");
    target.suggestGoodPriceLeft = finder.castView((View) finder.findRequiredView(source, R.id.suggest_good_price_left, "field 'suggestGoodPriceLeft'"), R.id.suggest_good_price_left, "field 'suggestGoodPriceLeft'");
    target.llSuggestItemLeft = finder.castView((View) finder.findRequiredView(source, R.id.ll_suggest_item_left, "field 'llSuggestItemLeft'"), R.id.ll_suggest_item_left, "field 'llSuggestItemLeft'");
    target.suggestGoodImgRight = finder.castView((View) finder.findRequiredView(source, R.id.suggest_good_img_right, "field 'suggestGoodImgRight'"), R.id.suggest_good_img_right, "field 'suggestGoodImgRight'");
    target.llSuggestGoodImgRight = finder.castView((View) finder.findRequiredView(source, R.id.ll_suggest_good_img_right, "field 'llSuggestGoodImgRight'"), R.id.ll_suggest_good_img_right, "field 'llSuggestGoodImgRight'");
    target.suggestGoodNameRight = finder.castView((View) finder.findRequiredView(source, R.id.suggest_good_name_right, "field 'suggestGoodNameRight'"), R.id.suggest_good_name_right, "field 'suggestGoodNameRight'");
    target.suggestGoodPriceRight = finder.castView((View) finder.findRequiredView(source, R.id.suggest_good_price_right, "field 'suggestGoodPriceRight'"), R.id.suggest_good_price_right, "field 'suggestGoodPriceRight'");
    target.llSuggestItemRight = finder.castView((View) finder.findRequiredView(source, R.id.ll_suggest_item_right, "field 'llSuggestItemRight'"), R.id.ll_suggest_item_right, "field 'llSuggestItemRight'");
    target.llBothItem = finder.castView((View) finder.findRequiredView(source, R.id.ll_both_item, "field 'llBothItem'"), R.id.ll_both_item, "field 'llBothItem'");
    // goodsItemTop is declared as a plain View, so no castView call is needed.
    target.goodsItemTop = (View) finder.findRequiredView(source, R.id.goods_item_top, "field 'goodsItemTop'");
    return unbinder;
  }

  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind; a null target marks the bindings as already cleared.
   */
  protected static class HolderUnbinder<T extends TelnoTixSuggestAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind twice throws IllegalStateException instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference means the unbinder no longer keeps the holder or its views
      // reachable.
      target = null;
    }

    /**
     * Protected so that a subclass unbinder can clear extra fields as well as these twelve.
     */
    protected void clearFields(T target) {
      target.suggestGoodImgLeft = null;
      target.llSuggestGoodImgLeft = null;
      target.suggestGoodNameLeft = null;
      target.suggestGoodPriceLeft = null;
      target.llSuggestItemLeft = null;
      target.suggestGoodImgRight = null;
      target.llSuggestGoodImgRight = null;
      target.suggestGoodNameRight = null;
      target.suggestGoodPriceRight = null;
      target.llSuggestItemRight = null;
      target.llBothItem = null;
      target.goodsItemTop = null;
    }
  }
}
