/*
 * Supplies pages for an endlessly scrolling image pager. It reports a huge page count and maps
 * each page position onto the item list by remainder, inflating a fresh view per page that shows
 * the item's image resource. The view is added to the pager container here and removed again in
 * destroyItemView.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.telnotix.hamster.model.ImageBean;
import com.meltarix.android.lzxmf.R;

import java.util.List;

public class ImageAdapter extends ViewPagerAdapter<ImageBean> {
	public ImageAdapter(Context context, List<ImageBean> list, int layoutResId) {
		super(context, list, layoutResId);
	}

	/**
	 * Integer.MAX_VALUE makes the pager behave as if it never reaches a last page.
	 */
	public int getCount() {
		
		return Integer.MAX_VALUE;
	}

	/**
	 * Removes the page's view from the container when the pager drops a page.
	 */
	@Override
	public void destroyItemView(ViewGroup container, int position,
			Object object) {
		container.removeView((View) object);
	}

	@Override
	public View createItemView(Context context, List list, int layoutResId,
			final int position, ViewGroup contanier, View convertView) {
		convertView = LayoutInflater.from(context).inflate(layoutResId,
				contanier, false);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.iv_home_viewpager);

		// The list must be non-empty; with 3 images, position 7 shows item 7 % 3 = 1.
		ImageBean imageBean = (ImageBean) getItem(position % list.size());
		imageView.setImageResource(imageBean.getPic());
		ViewParent vp = convertView.getParent();
		if (vp != null) {
			ViewGroup parent = (ViewGroup) vp;
			parent.removeView(convertView);
		}

		contanier.addView(convertView, 0);
		// The view id becomes the item index, so pages that show the same image share an id.
		convertView.setId(position % list.size());

		return convertView;
	}

}
