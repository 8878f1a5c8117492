/*
 * Generic payment success screen that shows the order number, payment name and amount read from
 * the host TelnoTixChoosePayActivity. It offers buttons to view the order or keep shopping.
 * onAttach keeps the host, and onCreateView inflates the layout, wires the buttons and binds the
 * data in that order. onClick launches the next activity, then finishes the host.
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
 * Generic payment success page. It shows the order number, payment name and amount, all taken from
 * the host TelnoTixChoosePayActivity.
 */
public class TelnoTixPaySucceedCommenFragment extends Fragment implements View.OnClickListener {


    private TextView orderSnView;
    private TextView paymentView;
    private TextView totalFeeView;

    private Button scanOrderButton;
    private Button continueShoppingButton;

    private TelnoTixChoosePayActivity payActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosting in anything other than TelnoTixChoosePayActivity fails here with
        // ClassCastException.
        payActivity = (TelnoTixChoosePayActivity) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_choosepay_succeed_commen, container, false);

        initViews(view);
        // Must follow initViews, which assigns the three text fields written here.
        bindData();

        return view;
    }


    private void initViews(View view) {

        orderSnView = (TextView) view.findViewById(R.id.choosepay_succeed_order_sn);
        paymentView = (TextView) view.findViewById(R.id.choosepay_succeed_order_payment);
        totalFeeView = (TextView) view.findViewById(R.id.choosepay_succeed_order_total_fee);

        scanOrderButton = (Button) view.findViewById(R.id.choosepay_succeed_scan_order);
        continueShoppingButton = (Button) view.findViewById(R.id.choosepay_succeed_comtinue_shopping);

        scanOrderButton.setOnClickListener(this);
        continueShoppingButton.setOnClickListener(this);
    }

    private void bindData() {
        // The amount goes through PriceFormatter and gets a ¥ prefix.
        totalFeeView.setText("¥" + PriceFormatter.formatPrice(payActivity.payAmount));
        // The order number comes straight from the host's orderSn, while the payment name comes
        // from paymentRequest.
        orderSnView.setText(payActivity.orderSn);

        paymentView.setText(payActivity.paymentRequest.payName);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choosepay_succeed_scan_order:
                Intent intent = new Intent(getActivity(), TelnoTixOrderDetailsActivity.class);
                intent.putExtra("pay_code", payActivity.paymentRequest.payCode);
                // The order id is concatenated with "" so the extra is stored as a String;
                // pay_code and flag 2 go with it.
                intent.putExtra("order_id", payActivity.paymentRequest.orderId + "");
                intent.putExtra("flag", 2);
                startActivity(intent);
                getActivity().finish();
                // Following finish, this sets the push-right animations for the exit.
                getActivity().overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
                break;
            case R.id.choosepay_succeed_comtinue_shopping:
                startActivity(new Intent(getActivity(), TelnoTixMainActivity.class));
                getActivity().finish();
                // Posted after the main activity is started and this screen is closed.
                EventBus.getDefault().post(new Attribute("tabone"));
                break;
            default:
                break;
        }
    }

}
