/*
 * Shows payment methods as a single-choice list inside a picker Activity, with a status image
 * visible on the selected one. The selection lives in each TelnoTix_PAYMENT's selected flag, and
 * getView only mirrors it. Tapping an unselected row clears all flags, marks that row, and stores
 * a JSON-rebuilt copy as the application's payment. It then returns the chosen object as the
 * "payment" result and finishes the Activity. Tapping the selected row just finishes; the optional
 * Handler gets message 0 whenever the selection is cleared.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.meltarix.android.lzxmf.TelnoTixApplication;
import com.meltarix.android.lzxmf.R;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentPickAdapter extends BaseAdapter {


    private List<TelnoTix_PAYMENT> payments;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Optional; receives an empty message with what 0 each time clearSelection runs.
     */
    public Handler handler;
    private TelnoTixApplication app;

    public void setHandler(Handler handler){
        this.handler = handler;
    }

    public PaymentPickAdapter(Context context, List<TelnoTix_PAYMENT> payments) {
        this.context = context;
        this.payments = payments;
        // The application object, where a newly chosen payment is stored.
        app = (TelnoTixApplication) context.getApplicationContext();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int i) {
        return payments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        // Inflates and caches the row's children only when no recycled view is offered.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.payment_item, null);
            holder.name = (TextView) view.findViewById(R.id.payment_item_name);
            holder.layout = (LinearLayout) view.findViewById(R.id.payment_item_layout);
            holder.status = (ImageView) view.findViewById(R.id.payment_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.name.setText(payments.get(index).getPayName());

        // Visibility is set in both branches because a recycled row carries the previous item's
        // state.
        if(payments.get(index).isSelected()){
            holder.status.setVisibility(View.VISIBLE);
        }else {
            holder.status.setVisibility(View.INVISIBLE);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the row is already selected, nothing changes and the Activity simply closes.
                if(!payments.get(index).isSelected()){
                    // Clearing first ensures that at most one flag is set after the tap.
                    clearSelection();
                    payments.get(index).setSelected(true);
                    try {
						// The application receives the object that fromJson builds from this
						// payment's JSON, not the list entry itself.
						JSONObject info = payments.get(index).toJson();
						app.setPayment(TelnoTix_PAYMENT.fromJson(info));
						
						Intent intent = new Intent();
						// The result intent carries the list entry itself as a Serializable extra
						// under "payment".
						intent.putExtra("payment", (Serializable) payments.get(index));
						((Activity)context).setResult(Activity.RESULT_OK, intent);
						((Activity)context).finish();
						
					} catch (JSONException e) {
						// On failure the flags have already been changed, but no result is set and
						// the Activity stays open.
						e.printStackTrace();
					}
                }else{
                	((Activity)context).finish();
                }
            }
        });
        return view;
    }

    /**
     * Resets the flag on every payment, then notifies the handler if one is set.
     */
    private void clearSelection(){
        for(int i = 0 ;i<payments.size();i++){
            payments.get(i).setSelected(false);
        }
        if(handler != null) handler.sendEmptyMessage(0);
    }

    class ViewHolder {

        private TextView name;
        private LinearLayout layout;
        private ImageView status;
    }
}
