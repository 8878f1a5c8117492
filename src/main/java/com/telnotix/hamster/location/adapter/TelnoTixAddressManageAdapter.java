/*
 * Supplies rows for a list of saved delivery addresses, each showing consignee, phone, a detail
 * line and a default marker, plus three tap areas. getView inflates address_manager_item once per
 * row view and keeps its ViewHolder in the view's tag. Recycled rows reuse the bound fields, so
 * every getView call must overwrite all the state it sets. Taps on the default, delete and edit
 * areas all go to the single OnAddressItemClickListener with the row position, and the callee
 * tells them apart by the view it receives.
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
import com.meltarix.android.lzxmf.R;

import java.util.List;

public class TelnoTixAddressManageAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself, not a copy. Changes to it appear the next time the list view calls
     * getCount or getView.
     */
    private List<TelnoTix_ADDRESS> addresses;

    @Override
    public Object getItem(int i) {
        return getAddressAt(i);
    }

    public TelnoTixAddressManageAdapter(Context con, List<TelnoTix_ADDRESS> addresses) {
        this.context = con;
        this.addresses = addresses;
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
        // Ids are positions, so they change when items are inserted or removed ahead of a row.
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
            view = LayoutInflater.from(context).inflate(R.layout.address_manager_item, null);
            vHolder = new ViewHolder(view);
            view.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) view.getTag();
        }
        TelnoTix_ADDRESS address = addresses.get(position);
        // Only a default_address value of exactly 1 marks the row. Both branches are needed
        // because a recycled row may still carry the previous row's state.
        if (address.getDefault_address() == 1) {
            vHolder.cbAddress.setSelected(true);
        } else {
            vHolder.cbAddress.setSelected(false);
        }
        vHolder.tvAddressConsignee.setText(address.getConsignee());
        // No separator is placed between address and address_info: city "A", address "Road 5" and
        // info "Room 2" give "A Road 5Room 2".
        vHolder.tvAddressDetail.setText(address.getCity_name() + " " + address.getAddress() + address.getAddress_info());
        String mobile = address.getMobile();
        vHolder.tvConsigneePhone.setText(mobile);
        // Listeners are replaced on every call so the captured position matches the row now shown,
        // not the one the view was first built for. A null listener makes taps do nothing.
        vHolder.addressDefaltItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        vHolder.addressDeleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        vHolder.addressEditItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        return view;
    }

    public interface OnAddressItemClickListener {
        public void onItemClick(View view, int position);
    }

    private OnAddressItemClickListener itemClickListener = null;

    public void setOnItemClickListener(OnAddressItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    static class ViewHolder {
        @BindView(R.id.tv_address_consignee)
        TextView tvAddressConsignee;
        @BindView(R.id.tv_consignee_phone)
        TextView tvConsigneePhone;
        @BindView(R.id.tv_address_detail)
        TextView tvAddressDetail;
        @BindView(R.id.cb_address)
        CheckBox cbAddress;
        @BindView(R.id.address_edit_item)
        LinearLayout addressEditItem;
        @BindView(R.id.address_delete_item)
        LinearLayout addressDeleteItem;
        @BindView(R.id.address_manager_item)
        LinearLayout addressManagerItem;
        @BindView(R.id.address_defalt_item)
        LinearLayout addressDefaltItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
