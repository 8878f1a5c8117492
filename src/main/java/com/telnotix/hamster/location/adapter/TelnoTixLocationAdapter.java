/*
 * Lists addresses for choosing a location, marking the row whose id equals the id of the stored
 * location, which is read once in the constructor. getView inflates location_item for new rows and
 * keeps the ViewHolder in the tag for recycled ones. It fills consignee, phone and a city-address
 * detail line, and hides the divider under the last row. Only the whole-row LinearLayout is
 * tappable, and taps go to the OnLocationItemClickListener with the row position.
 */
package com.telnotix.hamster.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.util.PreferenceUtil;
import com.meltarix.android.lzxmf.R;

import java.util.List;

public class TelnoTixLocationAdapter extends BaseAdapter {
    private Context context;
    private List<TelnoTix_ADDRESS> addresses;
    /**
     * Stays 0 when no location is stored, so then only an address whose id is 0 shows as selected.
     * It is read only at construction, so a location stored later is not reflected until a new
     * adapter is made.
     */
    private int selectedAddressId;

    @Override
    public Object getItem(int position) {
        return getAddressAt(position);
    }

    public TelnoTixLocationAdapter(Context context, List<TelnoTix_ADDRESS> addresses) {
        this.context = context;
        this.addresses = addresses;
        // The stored current location decides which item is shown as selected
        TelnoTix_ADDRESS address = (TelnoTix_ADDRESS) PreferenceUtil.getObject(context, "location", "address");
        if (null != address) {
            selectedAddressId = address.getId();
        }

    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    public TelnoTix_ADDRESS getAddressAt(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder vHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.location_item, null);
            vHolder = new ViewHolder(view);
            view.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) view.getTag();
        }
        TelnoTix_ADDRESS address = addresses.get(position);
        // With three rows, positions 0 and 1 keep their divider and position 2 gets INVISIBLE,
        // which still reserves its space. The else branch restores the divider on rows recycled
        // from the last position.
        if (position == addresses.size() - 1) {
            vHolder.locationBottomLine.setVisibility(View.INVISIBLE);
        } else {
            vHolder.locationBottomLine.setVisibility(View.VISIBLE);
        }
        // Both branches are needed because a recycled row may still be marked from its former
        // address.
        if (address.getId() == selectedAddressId) {
            vHolder.cbLocation.setSelected(true);
        } else {
            vHolder.cbLocation.setSelected(false);
        }
        vHolder.tvLocationConsignee.setText(address.getConsignee());
        // address and address_info are joined with no space; only the city is followed by one.
        vHolder.tvLocationDetail.setText(address.getCity_name() + " "
                + address.getAddress() + address.getAddress_info());
        String mobile = address.getMobile();
        vHolder.tvConsigneePhone.setText(mobile);
        // A new listener on each call captures the current position. A null itemClickListener
        // makes the tap do nothing.
        vHolder.locationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        return view;
    }

    public interface OnLocationItemClickListener {
        public void onItemClick(View view, int position);
    }

    private OnLocationItemClickListener itemClickListener = null;

    public void setOnItemClickListener(OnLocationItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }


    static class ViewHolder {
        @BindView(R.id.cb_location)
        CheckBox cbLocation;
        @BindView(R.id.tv_location_consignee)
        TextView tvLocationConsignee;
        @BindView(R.id.tv_consignee_phone)
        TextView tvConsigneePhone;
        @BindView(R.id.tv_location_detail)
        TextView tvLocationDetail;
        @BindView(R.id.location_item)
        LinearLayout locationItem;
        @BindView(R.id.location_bottom_line)
        View locationBottomLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
