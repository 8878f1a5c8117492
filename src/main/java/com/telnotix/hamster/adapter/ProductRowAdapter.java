/*
 * Shows products two to a row: each row view is a TelnoTixTwoGoodItemCell inflated by createView,
 * and bindView hands it that row's slice of the inherited items list. getView recycles rows
 * through the inherited holder type and records the row position in the holder. It ignores
 * bindView's return value and returns the view itself.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnotix.component.view.TelnoTixTwoGoodItemCell;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;
import java.util.List;

public class ProductRowAdapter extends RawListAdapter {


	public ProductRowAdapter(Context context, ArrayList items) {
		super(context, items);
	}
	public List<TelnoTix_SIMPLEGOODS> products;
	public void setProducts(List<TelnoTix_SIMPLEGOODS> products){
		this.products = products;
	}

	// two products per row
	@Override
	public int getCount() {
		// Row count is the item count halved and rounded up: 5 items give 2 full rows plus 1 for
		// the leftover, so 3.
		if(items.size()%2>0)
			return items.size()/2+1;
		else 
    		return items.size()/2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	protected View bindView(int position, View v, ViewGroup parent,
			RawItemHolder holder) {
		int count = 0;
		// Each row takes two items, or fewer on the last row: row 2 of 5 items has 5-4=1 left, so
		// subList(4,5) yields one product.
		if(items.size()-position*2<2)
			count = items.size()-position*2;
		else 
			count = 2;
		List<TelnoTix_SIMPLEGOODS> products = items.subList(position*2, position*2+count);
		((TelnoTixTwoGoodItemCell)v).bindData(products);
		return null;
	}

	@Override
	public View createView() {
		return inflater.inflate(R.layout.goodlist_good_two_item, null);
	}
	
	@Override
	protected RawItemHolder createHolder(View v) {
		return new RawItemHolder();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RawItemHolder holder;
		if (view == null) {
			view = createView();
			holder = createHolder(view);
			if (holder != null) {
				view.setTag(holder);
			}
		} else {
			holder = (RawItemHolder) view.getTag();
		}
		if (holder != null) {
			holder.position = position;
		}
		bindView(position, view, parent, holder);
		return view;
	}
}
