/*
 * Fills the cash-on-delivery success screen with the amount and payment name from the host
 * TelnoTixChoosePayActivity, then lets the user open the order or go back to shopping. onAttach
 * stores the host, and onCreateView inflates the layout, wires the buttons and binds the data.
 * onClick starts the next activity and finishes the host.
 */
package com.telnotix.hamster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * Success page for cash on delivery. It shows only the amount and payment name, both read from the
 * host TelnoTixChoosePayActivity.
 */
public class TelnoTixPaySucceedCodFragment extends Fragment implements View.OnClickListener {

    private Button scanOrderButton;
    private Button continueShoppingButton;

    private TelnoTixChoosePayActivity payActivity;

    private TextView moneyView;
    private TextView paymentNameView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means only TelnoTixChoosePayActivity can host this fragment; any other host throws
        // ClassCastException.
        payActivity = (TelnoTixChoosePayActivity) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_choosepay_succeed_cod, container, false);
        initViews(view);
        // Order matters here: initViews assigns moneyView and paymentNameView, which bindData
        // writes to.
        bindData();
        return view;
    }

    private void bindData() {
        // PriceFormatter turns payAmount into text that is given a leading ¥.
        moneyView.setText("¥" + PriceFormatter.formatPrice(payActivity.payAmount));
        paymentNameView.setText(payActivity.paymentRequest.payName);
    }

    private void initViews(View view) {
        moneyView = (TextView) view.findViewById(R.id.choosepay_order_shouldpay_money);
        paymentNameView = (TextView) view.findViewById(R.id.choosepay_order_payment_first_name);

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
                // The order details screen receives pay_code, order_id as a String (through + "")
                // and flag 2; the host is finished right after it starts.
                intent.putExtra("pay_code", payActivity.paymentRequest.payCode);
                intent.putExtra("order_id", payActivity.paymentRequest.orderId + "");
                intent.putExtra("flag", 2);
                startActivity(intent);
                getActivity().finish();
                // Runs after finish, so the push-right pair animates the exit.
                getActivity().overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
                break;
            case R.id.choosepay_succeed_comtinue_shopping:
                startActivity(new Intent(getActivity(), TelnoTixMainActivity.class));
                getActivity().finish();
                // The main activity is started and the payment screen closed before a "tabone"
                // Attribute is posted on the default EventBus.
                EventBus.getDefault().post(new Attribute("tabone"));
                break;
            default:
                break;
        }
    }
}
