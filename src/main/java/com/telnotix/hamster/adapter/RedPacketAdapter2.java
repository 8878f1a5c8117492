package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.Bonus;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

/**
 * Red-packet rows with a check mark for the selected entry.
 */
public class RedPacketAdapter2 extends GenericListAdapter {

	public RedPacketAdapter2(Context context, ArrayList list) {
		super(context, list);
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
	 * -1 means nothing is selected.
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

		// selectedPosition is one higher than the row position. A value of 3 checks the row at
		// position 2, and 0 or -1 checks none.
		if (selectedPosition - 1 == position ) {
			holder.checkImage.setBackgroundResource(R.drawable.payment_selected);
		} else {
			holder.checkImage.setBackgroundResource(R.drawable.payment_unselected);
		}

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
