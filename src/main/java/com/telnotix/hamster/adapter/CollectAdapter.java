/*
 * Shows the collected goods and keeps each row's selection flag on the goods object itself, where
 * getSelectedCount, hasSelection and isAllSelected read it. The public mode field decides how a
 * row behaves. The click handlers read mode at the moment of the tap. The checkbox and
 * delete-button visibility change only when the rows are redrawn, so a caller that changes mode
 * must then call notifyDataSetChanged. The host gets row events through OnCheckChangedListener;
 * without a listener, deletes and check changes are not reported.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.CartGoods;
import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.lzxmf.R;

import java.util.List;

/**
 * 收藏列表。mode 1 为编辑：点一行勾选或取消；其他 mode 点一行打开商品详情，行内删除按钮取消这一条收藏。
 */
public class CollectAdapter extends BaseAdapter {

	/**
	 * confirmItemDelete receives the row position and the goods' rec id, not its goods id.
	 * onCheckChanged receives the row's state after the tap has flipped it.
	 */
	public interface OnCheckChangedListener {
		void confirmItemDelete(int position, int id);

		void onCheckChanged(int position, boolean checked);
	}

	public List<CartGoods> items;
	public int mode;

	private Context context;
	private LayoutInflater inflater;
	private OnCheckChangedListener listener;

	public CollectAdapter(Context context, List<CartGoods> items, int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
	}

	public void setOnCheckChangedListener(OnCheckChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Walks the whole list on every call. hasSelection and isAllSelected both call it, so each
	 * costs one full pass.
	 */
	public int getSelectedCount() {
		int count = 0;
		for (CartGoods goods : items) {
			if (goods.isSelected()) {
				count++;
			}
		}
		return count;
	}

	public boolean hasSelection() {
		return getSelectedCount() > 0;
	}

	public boolean isAllSelected() {
		// An empty list never counts as all selected, so a select-all control stays off when there
		// is nothing collected.
		return items.size() > 0 && getSelectedCount() == items.size();
	}

	public void setAllSelected(boolean selected) {
		for (CartGoods goods : items) {
			goods.setSelected(selected);
		}
		// Redraws every row so each checkbox image matches the flag just set.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.collect_item, parent, false);
			holder = new ViewHolder();
			holder.check = (ImageView) convertView.findViewById(R.id.collect_item_check);
			holder.image = (ImageView) convertView.findViewById(R.id.collect_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.collect_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.collect_item_price);
			holder.delete = (TextView) convertView.findViewById(R.id.collect_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CartGoods goods = items.get(position);
		holder.name.setText(goods.getName());
		holder.price.setText(goods.getShopPrice());
		// Only goods that carry a photo start a thumbnail load.
		if (goods.getPhoto() != null) {
			ImageLoaderHelper.getInstance().displayImage2(holder.image, goods.getPhoto().getThumb());
		}
		// Exactly one control is visible per row: the checkbox while editing (mode 1), otherwise
		// the delete button.
		boolean editing = mode == 1;
		holder.check.setVisibility(editing ? View.VISIBLE : View.GONE);
		holder.check.setImageResource(goods.isSelected() ? R.drawable.comment_checkbox_true : R.drawable.comment_checkbox_false);
		holder.delete.setVisibility(editing ? View.GONE : View.VISIBLE);
		// Listeners are set again on every bind so they capture this call's position and goods,
		// not those of the row's earlier use.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.confirmItemDelete(position, goods.getRecId());
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mode == 1) {
					// The flag is flipped on the model so it survives scrolling. The list is
					// redrawn first, then the listener is told. For example, an unselected goods
					// becomes selected and onCheckChanged(position, true) fires.
					goods.setSelected(!goods.isSelected());
					notifyDataSetChanged();
					if (listener != null) {
						listener.onCheckChanged(position, goods.isSelected());
					}
				} else {
					Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
					intent.putExtra("goods_id", goods.getGoodsId());
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView check;
		ImageView image;
		TextView name;
		TextView price;
		TextView delete;
	}
}
