/*
 * Shows the bonuses offered for an order as a single-choice list built on GenericListAdapter's
 * createView, createHolder and bindView hooks. A row whose minimum goods amount exceeds
 * orderAmount is drawn at half opacity and ignores taps. Tapping an eligible row toggles
 * selectedPosition and reports the row, its Bonus and the new state to the OnBonusSelectListener.
 * The adapter triggers no redraw itself, so check icons change only when rows are bound again.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.Bonus;
import com.telnotix.util.PriceFormatter;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class RedPacketAdapter2 extends GenericListAdapter {

	/**
	 * This constructor leaves orderAmount at Float.MAX_VALUE, so every row can be picked, and
	 * selectedPosition at -1, so nothing starts selected.
	 */
	public RedPacketAdapter2(Context context, ArrayList list) {
		super(context, list);
	}

	/**
	 * Rows whose minimum goods amount the order does not reach cannot be picked.
	 */
	private float orderAmount = Float.MAX_VALUE;

	private OnBonusSelectListener bonusSelectListener;

	public RedPacketAdapter2(Context context, ArrayList<Bonus> list, float orderAmount, int selectedPosition) {
		super(context, list);
		this.orderAmount = orderAmount;
		this.selectedPosition = selectedPosition;
	}

	public interface OnBonusSelectListener {
		void onBonusSelected(View v, int position, Bonus bonus, boolean isSelected);
	}

	public void setOnBonusSelectListener(OnBonusSelectListener listener) {
		bonusSelectListener = listener;
	}

	@Override
	protected GenericListAdapter.ItemHolder createHolder(View itemView) {
		RedPacketViewHolder holder = new RedPacketViewHolder();
		holder.codeText = (TextView) itemView.findViewById(R.id.red_code);
		holder.changeMoneyText = (TextView) itemView.findViewById(R.id.change_money);
		holder.checkImage = (ImageView) itemView.findViewById(R.id.red_packet_check);
		return holder;
	}

	/**
	 * Field initializers run before the constructor body, so this -1 does not overwrite the
	 * position passed to the four-argument constructor.
	 */
	private int selectedPosition = -1;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent, ItemHolder itemHolder) {
		Bonus redPacket = (Bonus) items.get(position);
		RedPacketViewHolder holder = (RedPacketViewHolder) itemHolder;
		holder.codeText.setText(redPacket.getName());
		holder.changeMoneyText.setText(redPacket.getChangeMoney());

		// Both branches set the icon, because a recycled row could otherwise keep another row's
		// check state.
		if (selectedPosition == position ) {
			holder.checkImage.setBackgroundResource(R.drawable.payment_selected);
		} else {
			holder.checkImage.setBackgroundResource(R.drawable.payment_unselected);
		}

		// For example, orderAmount 50 with minimum "60" gives 50 >= 60, which is false, so the row
		// is drawn at alpha 0.5 and taps are ignored.
		final boolean reachable = orderAmount >= PriceFormatter.parseFloatPrice(redPacket.getMinGoodsAmount());
		convertView.setAlpha(reachable ? 1.0f : 0.5f);
		final int row = position;
		final Bonus bonus = redPacket;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (reachable) {
					// Tapping the selected row clears the selection to -1 and reports isSelected
					// false; tapping any other eligible row selects it and reports true.
					boolean select = selectedPosition != row;
					selectedPosition = select ? row : -1;
					if (bonusSelectListener != null) {
						bonusSelectListener.onBonusSelected(v, row, bonus, select);
					}
				}
			}
		});

		return null;
	}

	@Override
	public View createView() {
		return LayoutInflater.from(context).inflate(R.layout.red_packets_cell, null);
	}

	public class RedPacketViewHolder extends GenericListAdapter.ItemHolder {
		public TextView codeText;
		public TextView changeMoneyText;
		public ImageView checkImage;
	}
}
