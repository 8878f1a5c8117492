/*
 * Reuses the parent's row binding and click routing for addresses outside the delivery range, and
 * only changes how a row's state is drawn. The check mark is never shown, even for a selected
 * address, and the row is drawn at half opacity.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.View;

import com.meltarix.android.lzxmf.R;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;

import java.util.ArrayList;

/**
 * 结算页中超出配送范围的收货地址：灰显，不能选中，只能编辑
 */
public class TelnoTixAddressManageBalanceOutAdapter extends TelnoTixAddressManageBalanceAdapter {

	public TelnoTixAddressManageBalanceOutAdapter(Context context, ArrayList<TelnoTix_ADDRESS> addresses) {
		super(context, addresses);
	}

	@Override
	protected void showState(View view, TelnoTix_ADDRESS address) {
		// INVISIBLE regardless of isSelected, unlike the parent, and the space is kept so the
		// layout matches.
		view.findViewById(R.id.iv_address_check).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.address_manager_item).setAlpha(0.5f);
	}
}
