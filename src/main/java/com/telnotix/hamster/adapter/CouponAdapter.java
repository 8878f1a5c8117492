/*
 * Fills a list of coupon rows from Bonus records, reusing recycled rows through a holder stored as
 * each row's tag. getView reads the coupon's status string to pick the icon, the stamp overlay and
 * the text colors. It then writes the seller scope, the styled amount, the name, the minimum spend
 * and the formatted validity range. The colors and label texts are resolved once in the
 * constructor and read on every bind. setRedPapers only swaps the backing list and triggers no
 * refresh itself.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.Bonus;
import com.meltarix.android.lzxmf.R;
import com.telnotix.util.DateUtil;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {
	/**
	 * These values are compared against Bonus.getStatus() in getView; a status matching none of
	 * them runs no styling branch, so a recycled row keeps the previous row's styling.
	 */
	public static final String STATUS_ALLOW_USE = "allow_use";
	public static final String STATUS_IS_USED = "is_used";
	public static final String STATUS_EXPIRED = "expired";

	ArrayList<Bonus> redPapers;
	private Context context;
	LayoutInflater inflater;

	private int usableColor, disabledColor;

	String specifiedText = "", shopOnlyText = "", allStoreText = "";

	public CouponAdapter(ArrayList<Bonus> redPapers, Context context) {
		this.redPapers = redPapers;
		this.context = context;
		inflater = LayoutInflater.from(context);

		// Both colors are resolved once here so getView reads plain ints instead of looking up
		// resources for each row.
		usableColor = context.getResources().getColor(R.color.my_red);
		disabledColor = context.getResources().getColor(R.color.disable_color);
		Resources resources = context.getResources();
		specifiedText = "指定";
		shopOnlyText = "店铺使用";
		allStoreText = "全场通用";

	}

	public void setRedPapers(ArrayList<Bonus> redPapers) {
		this.redPapers = redPapers;
	}

	@Override
	public int getCount() {
		return redPapers.size();
	}

	@Override
	public Object getItem(int position) {
		return redPapers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Bonus r = redPapers.get(position);
		CouponViewHolder viewHolder;

		// A null convertView means there is no row to reuse, so a row is inflated and each child
		// view is cached in a holder stored as the tag; later binds read the holder and skip
		// findViewById.
		if (null == convertView) {
			viewHolder = new CouponViewHolder();
			convertView = inflater.inflate(R.layout.redpapper_list_item, null);
			viewHolder.typeImage = (ImageView) convertView.findViewById(R.id.red_paper_type);
			viewHolder.feeText = (TextView) convertView.findViewById(R.id.red_redpaper_fee);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.red_paper_name);
			viewHolder.minAmountText = (TextView) convertView.findViewById(R.id.min_goods_amount);
			viewHolder.useTimeText = (TextView) convertView.findViewById(R.id.red_use_time);
			viewHolder.typeBgImage = (ImageView) convertView.findViewById(R.id.paper_type_right_bg);
			viewHolder.bottomView = convertView.findViewById(R.id.buttom_view);
			viewHolder.sellerText = (TextView) convertView.findViewById(R.id.red_redpaper_seller_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CouponViewHolder) convertView.getTag();
		}

		// getStatus() must be non-null because equals is called on it. Used and expired coupons
		// both gray every text and differ only in the stamp drawable shown over the row.
		if (r.getStatus().equals(STATUS_ALLOW_USE)) {
			viewHolder.typeImage.setBackgroundResource(R.drawable.redpaper_useful);
			viewHolder.typeBgImage.setVisibility(View.GONE);
			viewHolder.feeText.setTextColor(usableColor);
			viewHolder.minAmountText.setTextColor(Color.BLACK);
			viewHolder.useTimeText.setTextColor(Color.BLACK);
			viewHolder.nameText.setTextColor(Color.BLACK);
		} else if (r.getStatus().equals(STATUS_IS_USED)) {
			viewHolder.typeImage.setBackgroundResource(R.drawable.redpaper_unuseful);

			viewHolder.typeBgImage.setVisibility(View.VISIBLE);
			viewHolder.typeBgImage.setBackgroundResource(R.drawable.paper_used);
			viewHolder.feeText.setTextColor(disabledColor);
			viewHolder.minAmountText.setTextColor(disabledColor);
			viewHolder.useTimeText.setTextColor(disabledColor);
			viewHolder.nameText.setTextColor(disabledColor);
		} else if (r.getStatus().equals(STATUS_EXPIRED)) {
			viewHolder.typeImage.setBackgroundResource(R.drawable.redpaper_unuseful);

			viewHolder.typeBgImage.setVisibility(View.VISIBLE);
			viewHolder.typeBgImage.setBackgroundResource(R.drawable.paper_overdue);
			viewHolder.feeText.setTextColor(disabledColor);
			viewHolder.minAmountText.setTextColor(disabledColor);
			viewHolder.useTimeText.setTextColor(disabledColor);
			viewHolder.nameText.setTextColor(disabledColor);
		}
		viewHolder.feeText.setTextColor(usableColor);
		viewHolder.typeImage.setVisibility(View.GONE);

		// Only the last row shows the bottom view; every other row hides it explicitly, because a
		// recycled row would otherwise keep its last visibility.
		if (position == redPapers.size() - 1) {
			viewHolder.bottomView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.bottomView.setVisibility(View.GONE);
		}

		// A null or empty seller name means the coupon is store-wide and shows the all-store
		// label; otherwise the seller name is placed between the specified label and the shop-only
		// label.
		if (TextUtils.isEmpty(r.getSellerName())) {
			viewHolder.sellerText.setText(allStoreText);
		} else {
			viewHolder.sellerText.setText(specifiedText + r.getSellerName() + shopOnlyText);
		}
		
		viewHolder.feeText.setText(makeSpannableCode(r.getMoney()), TextView.BufferType.SPANNABLE);
		viewHolder.nameText.setText(r.getName());
		viewHolder.minAmountText.setText("满" + r.getMinGoodsAmount() + "使用");
		// Both dates are reformatted to "yyyy.MM.dd" and joined by a hyphen into one range string.
		viewHolder.useTimeText.setText(DateUtil.convertDateFormat(r.getStartDate(), "yyyy.MM.dd")
				+ "-" + DateUtil.convertDateFormat(r.getEndDate(), "yyyy.MM.dd"));
		return convertView;
	}

	/**
	 * Sets the first character and the last two to 16 dip (the true argument makes the size
	 * device-independent), leaving the middle at the layout's size; for "¥25.00", "¥" and "00" get
	 * the span. The string needs at least two characters, or the start index falls below zero and
	 * setSpan throws.
	 */
	SpannableString makeSpannableCode(String moneyString) {
		SpannableString feeString = new SpannableString(moneyString);
		feeString.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, 256);
		feeString.setSpan(new AbsoluteSizeSpan(16, true), feeString.length() - 2, feeString.length(),
				256);
		return feeString;
	}

	/**
	 * Holds a row's child views; it stays attached as that row's tag for as long as the row is
	 * recycled.
	 */
	private class CouponViewHolder {
		ImageView typeImage, typeBgImage;
		TextView feeText;
		TextView nameText;
		TextView minAmountText;
		TextView useTimeText;
		TextView sellerText;
		View bottomView;
	}

}
