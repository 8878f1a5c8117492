/*
 * Fills the bank-payment success screen from the host TelnoTixChoosePayActivity and sends its two
 * buttons onward. onAttach keeps the host, and onCreateView finds the views, then binds the
 * amount, payment name and optional description. onClick either opens the order details or returns
 * to the main activity, and both paths finish the payment screen.
 */
package com.telnotix.hamster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixChoosePayActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixOrderDetailsActivity;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.PriceFormatter;
import com.meltarix.android.lzxmf.R;

import de.greenrobot.event.EventBus;

/**
 * Success page for a bank payment. Amount, payment name and description come from the host
 * TelnoTixChoosePayActivity.
 */
public class TelnoTixPaySucceedBankFragment extends Fragment implements View.OnClickListener {


    private Button scanOrderButton;
    private Button continueShoppingButton;

    private TelnoTixChoosePayActivity payActivity;

    private TextView moneyView;
    private TextView paymentNameView;
    private TextView descView;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to TelnoTixChoosePayActivity; any other host throws
        // ClassCastException here.
        payActivity = (TelnoTixChoosePayActivity) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_choosepay_succeed_bank, container, false);
        initViews(view);
        // bindData writes into the views found by initViews, so it must come after it; payActivity
        // is already set because onAttach runs before onCreateView.
        bindData();
        return view;
    }

    private void bindData() {
        // payAmount is formatted by PriceFormatter and shown with a leading ¥ sign.
        moneyView.setText("¥" + PriceFormatter.formatPrice(payActivity.payAmount));
        // An empty or null description hides its view instead of leaving a blank line.
        if (!TextUtils.isEmpty(payActivity.paymentRequest.payDesc)) {
            descView.setText(payActivity.paymentRequest.payDesc);
        } else {
            descView.setVisibility(View.GONE);
        }

        paymentNameView.setText(payActivity.paymentRequest.payName);
    }

    private void initViews(View view) {
        moneyView = (TextView) view.findViewById(R.id.choosepay_order_shouldpay_money);
        paymentNameView = (TextView) view.findViewById(R.id.choosepay_order_payment_first_name);
        descView = (TextView) view.findViewById(R.id.choosepay_order_paysucceed_desc);

        scanOrderButton = (Button) view.findViewById(R.id.choosepay_succeed_scan_order);
        continueShoppingButton = (Button) view.findViewById(R.id.choosepay_succeed_comtinue_shopping);

        scanOrderButton.setOnClickListener(this);
        continueShoppingButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choosepay_succeed_scan_order:
                Intent intent = new Intent(getActivity(), TelnoTixOrderDetailsActivity.class);
                // Order details receive the payment code, the order id turned into a String by the
                // + "" concatenation, and flag 2.
                intent.putExtra("pay_code", payActivity.paymentRequest.payCode);
                intent.putExtra("order_id", payActivity.paymentRequest.orderId + "");
                intent.putExtra("flag", 2);
                startActivity(intent);
                getActivity().finish();
                // Called after finish so the push-right animations apply as this screen is left.
                getActivity().overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
                break;
            case R.id.choosepay_succeed_comtinue_shopping:
                startActivity(new Intent(getActivity(), TelnoTixMainActivity.class));
                getActivity().finish();
                // Posts "tabone" on the default EventBus after the main activity is started and
                // this screen is finished.
                EventBus.getDefault().post(new Attribute("tabone"));
                break;
            default:
                break;
        }
    }
}
