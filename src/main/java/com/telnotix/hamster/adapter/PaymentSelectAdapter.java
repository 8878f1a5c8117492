/*
 * Runs a single-choice payment list inside a picker Activity, showing a status image next to the
 * entry whose selected flag is set. Selection state is kept on the TelnoTix_PAYMENT items, not in
 * the adapter. A tap on an unselected row resets all flags through clearSelection and flags that
 * row. It then hands the application a payment rebuilt from the row's JSON, and returns the row as
 * a Parcelable "payment" extra with RESULT_OK before finishing. A tap on the already-selected row
 * finishes without a new result.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSelectAdapter extends BaseAdapter {


    private List<TelnoTix_PAYMENT> payments;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Optional owner callback; gets an empty message with what 0 when the flags are reset.
     */
    public Handler handler;
    private TelnoTixApplication app;

    public void setHandler(Handler handler){
        this.handler = handler;
    }

    public PaymentSelectAdapter(Context context, List<TelnoTix_PAYMENT> payments) {
        this.context = context;
        this.payments = payments;
        // Application object that receives the newly chosen payment through setPayment.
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
        // Children are looked up once per inflated row and kept in the tag for reuse.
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

        // Both branches set visibility so a reused row never keeps the previous item's status
        // image.
        if(payments.get(index).isSelected()){
            holder.status.setVisibility(View.VISIBLE);
        }else {
            holder.status.setVisibility(View.INVISIBLE);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unselected row goes through the full pick; a selected one only closes the
                // screen.
                if(!payments.get(index).isSelected()){
                    // Reset before marking, so exactly the tapped entry ends up flagged.
                    clearSelection();
                    payments.get(index).setSelected(true);
                    try {
						// The stored payment is built by fromJson from the entry's JSON, rather
						// than being the list element.
						JSONObject info = payments.get(index).toJson();
						app.setPayment(TelnoTix_PAYMENT.fromJson(info));

						Intent intent = new Intent();
						// TelnoTix_PAYMENT must implement Parcelable, or this cast throws
						// ClassCastException.
						intent.putExtra("payment", (Parcelable) payments.get(index));
						((Activity)context).setResult(Activity.RESULT_OK, intent);
						((Activity)context).finish();
					} catch (JSONException e) {
						// If JSON conversion fails, the flags stay updated but the screen neither
						// sets a result nor closes.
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
     * Sets every payment's selected flag to false and, when a handler is present, sends it message
     * 0.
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
