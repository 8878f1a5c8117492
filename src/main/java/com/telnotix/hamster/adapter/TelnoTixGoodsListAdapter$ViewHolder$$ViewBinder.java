/*
 * Fills each view field of a TelnoTixGoodsListAdapter.ViewHolder from an inflated row, and later
 * clears those fields. bind looks up 24 ids through ButterKnife's Finder, casts each found view to
 * its field's type, stores it on the target and returns an unbinder that holds the same target. On
 * unbind, that unbinder sets the same 24 fields back to null. It works once only, and only after
 * bind.
 */
package com.telnotix.hamster.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.lzxmf.R;

/**
 * Bound to the adapter's ViewHolder type, so bind can assign that holder's package-private fields
 * directly by name.
 */
public class TelnoTixGoodsListAdapter$ViewHolder$$ViewBinder<T extends TelnoTixGoodsListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Obtained through the protected createUnbinder hook so a subclass can supply its own unbinder
    // type; at this point it only keeps the target, which the lookups below then fill.
    TelnoTixGoodsListAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<T> viewBinder = createUnbinder(target);
    View view;
    // findRequiredView does not hand back null for a missing id; it fails, and the quoted
    // description names the field in that failure, so a layout lacking any of these ids stops
    // binding at that field.
    view = finder.findRequiredView(source, R.id.goods_item_top, "field 'goodsItemTop'");
    // goodsItemTop is declared as a plain View, so it is the only field stored without going
    // through castView.
    target.goodsItemTop = view;
    view = finder.findRequiredView(source, R.id.suggest_good_img_left, "field 'suggestGoodImgLeft'");
    // castView converts the found view to the field's declared type, here
    // TelnoTixSelectableRoundedImageView; a layout whose view has another class fails at this
    // point with the same description.
    target.suggestGoodImgLeft = finder.castView(view, R.id.suggest_good_img_left, "field 'suggestGoodImgLeft'");
    view = finder.findRequiredView(source, R.id.ll_suggest_good_img_left, "field 'llSuggestGoodImgLeft'");
    target.llSuggestGoodImgLeft = finder.castView(view, R.id.ll_suggest_good_img_left, "field 'llSuggestGoodImgLeft'");
    view = finder.findRequiredView(source, R.id.suggest_good_name_left, "field 'suggestGoodNameLeft'");
    target.suggestGoodNameLeft = finder.castView(view, R.id.suggest_good_name_left, "field 'suggestGoodNameLeft'");
    view = finder.findRequiredView(source, R.id.suggest_good_price_left, "field 'suggestGoodPriceLeft'");
    target.suggestGoodPriceLeft = finder.castView(view, R.id.suggest_good_price_left, "field 'suggestGoodPriceLeft'");
    view = finder.findRequiredView(source, R.id.goods_number_left, "field 'goodsNumberLeft'");
    target.goodsNumberLeft = finder.castView(view, R.id.goods_number_left, "field 'goodsNumberLeft'");
    view = finder.findRequiredView(source, R.id.goods_edit_delete_left, "field 'goodsEditDeleteLeft'");
    target.goodsEditDeleteLeft = finder.castView(view, R.id.goods_edit_delete_left, "field 'goodsEditDeleteLeft'");
    view = finder.findRequiredView(source, R.id.goods_edit_add_left, "field 'goodsEditAddLeft'");
    target.goodsEditAddLeft = finder.castView(view, R.id.goods_edit_add_left, "field 'goodsEditAddLeft'");
    view = finder.findRequiredView(source, R.id.fl_choose_normal_left, "field 'flChooseNormalLeft'");
    target.flChooseNormalLeft = finder.castView(view, R.id.fl_choose_normal_left, "field 'flChooseNormalLeft'");
    view = finder.findRequiredView(source, R.id.goods_number2_left, "field 'goodsNumber2Left'");
    target.goodsNumber2Left = finder.castView(view, R.id.goods_number2_left, "field 'goodsNumber2Left'");
    view = finder.findRequiredView(source, R.id.fl_choose_attr_left, "field 'flChooseAttrLeft'");
    target.flChooseAttrLeft = finder.castView(view, R.id.fl_choose_attr_left, "field 'flChooseAttrLeft'");
    view = finder.findRequiredView(source, R.id.ll_suggest_item_left, "field 'llSuggestItemLeft'");
    target.llSuggestItemLeft = finder.castView(view, R.id.ll_suggest_item_left, "field 'llSuggestItemLeft'");
    view = finder.findRequiredView(source, R.id.suggest_good_img_right, "field 'suggestGoodImgRight'");
    target.suggestGoodImgRight = finder.castView(view, R.id.suggest_good_img_right, "field 'suggestGoodImgRight'");
    view = finder.findRequiredView(source, R.id.ll_suggest_good_img_right, "field 'llSuggestGoodImgRight'");
    target.llSuggestGoodImgRight = finder.castView(view, R.id.ll_suggest_good_img_right, "field 'llSuggestGoodImgRight'");
    view = finder.findRequiredView(source, R.id.suggest_good_name_right, "field 'suggestGoodNameRight'");
    target.suggestGoodNameRight = finder.castView(view, R.id.suggest_good_name_right, "field 'suggestGoodNameRight'");
    view = finder.findRequiredView(source, R.id.suggest_good_price_right, "field 'suggestGoodPriceRight'");
    target.suggestGoodPriceRight = finder.castView(view, R.id.suggest_good_price_right, "field 'suggestGoodPriceRight'");
    view = finder.findRequiredView(source, R.id.goods_number_right, "field 'goodsNumberRight'");
    target.goodsNumberRight = finder.castView(view, R.id.goods_number_right, "field 'goodsNumberRight'");
    view = finder.findRequiredView(source, R.id.goods_edit_delete_right, "field 'goodsEditDeleteRight'");
    target.goodsEditDeleteRight = finder.castView(view, R.id.goods_edit_delete_right, "field 'goodsEditDeleteRight'");
    view = finder.findRequiredView(source, R.id.goods_edit_add_right, "field 'goodsEditAddRight'");
    target.goodsEditAddRight = finder.castView(view, R.id.goods_edit_add_right, "field 'goodsEditAddRight'");
    view = finder.findRequiredView(source, R.id.fl_choose_normal_right, "field 'flChooseNormalRight'");
    target.flChooseNormalRight = finder.castView(view, R.id.fl_choose_normal_right, "field 'flChooseNormalRight'");
    view = finder.findRequiredView(source, R.id.goods_number2_right, "field 'goodsNumber2Right'");
    target.goodsNumber2Right = finder.castView(view, R.id.goods_number2_right, "field 'goodsNumber2Right'");
    view = finder.findRequiredView(source, R.id.fl_choose_attr_right, "field 'flChooseAttrRight'");
    target.flChooseAttrRight = finder.castView(view, R.id.fl_choose_attr_right, "field 'flChooseAttrRight'");
    view = finder.findRequiredView(source, R.id.ll_suggest_item_right, "field 'llSuggestItemRight'");
    target.llSuggestItemRight = finder.castView(view, R.id.ll_suggest_item_right, "field 'llSuggestItemRight'");
    // The adapter sets this container to GONE when a row has no left goods and to VISIBLE
    // otherwise.
    view = finder.findRequiredView(source, R.id.ll_both_item, "field 'llBothItem'");
    target.llBothItem = finder.castView(view, R.id.ll_both_item, "field 'llBothItem'");
    // All 24 fields are assigned before the unbinder is returned, so one unbind call clears the
    // whole set.
    return viewBinder;
  }

  /**
   * Protected factory used by bind; overriding it lets a subclass return an unbinder that also
   * clears extra fields.
   */
  protected TelnoTixGoodsListAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<T> createUnbinder(
      T target) {
    return new TelnoTixGoodsListAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<T>(target);
  }

  /**
   * Keeps the bound holder until unbind; a null target is what marks the bindings as already
   * cleared.
   */
  protected static class ViewHolderUnbinder<T extends TelnoTixGoodsListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the single-use check always runs; subclasses change clearViews instead. After the
     * first call target is null, so a second call throws IllegalStateException instead of clearing
     * again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls the same 24 fields that bind filled, dropping the holder's references to the row's
     * views.
     */
    protected void clearViews(T target) {
      target.goodsItemTop = null;
      target.suggestGoodImgLeft = null;
      target.llSuggestGoodImgLeft = null;
      target.suggestGoodNameLeft = null;
      target.suggestGoodPriceLeft = null;
      target.goodsNumberLeft = null;
      target.goodsEditDeleteLeft = null;
      target.goodsEditAddLeft = null;
      target.flChooseNormalLeft = null;
      target.goodsNumber2Left = null;
      target.flChooseAttrLeft = null;
      target.llSuggestItemLeft = null;
      target.suggestGoodImgRight = null;
      target.llSuggestGoodImgRight = null;
      target.suggestGoodNameRight = null;
      target.suggestGoodPriceRight = null;
      target.goodsNumberRight = null;
      target.goodsEditDeleteRight = null;
      target.goodsEditAddRight = null;
      target.flChooseNormalRight = null;
      target.goodsNumber2Right = null;
      target.flChooseAttrRight = null;
      target.llSuggestItemRight = null;
      target.llBothItem = null;
    }
  }
}
