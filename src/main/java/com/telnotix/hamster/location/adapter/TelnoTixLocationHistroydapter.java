/*
 * Lists past addresses as POI rows, showing each address_name above its address. getView inflates
 * poi_item only when no view is offered, and otherwise reuses the ViewHolder stored in the tag. It
 * resets divider visibility and both texts on every call, so recycled rows show the current item.
 */
package com.telnotix.hamster.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.meltarix.android.lzxmf.R;

import java.util.List;

public class TelnoTixLocationHistroydapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, held by reference. Items added to it show once the list view asks again
     * for getCount.
     */
    private List<TelnoTix_ADDRESS> addresses;

    @Override
    public Object getItem(int position) {
        return getAddressAt(position);
    }

    public TelnoTixLocationHistroydapter(Context context, List<TelnoTix_ADDRESS> addresses) {
        this.context = context;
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
        // Ids are positions and move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vHolder;
        // Fetched before the view check, so an out-of-range position throws before anything is
        // inflated.
        TelnoTix_ADDRESS address = addresses.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.poi_item, null);
            vHolder = new ViewHolder(view);
            view.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) view.getTag();
        }
        // The last row's divider is GONE and takes no space, unlike the INVISIBLE divider in
        // TelnoTixLocationAdapter. The else branch restores it when a row is recycled.
        if (position == addresses.size() - 1) {
            vHolder.poiBottomLine.setVisibility(View.GONE);
        } else {
            vHolder.poiBottomLine.setVisibility(View.VISIBLE);
        }
        // address_name goes in the title line and the plain address below it; city and
        // address_info are not shown in this row.
        vHolder.tvPoiName.setText(address.getAddress_name());
        vHolder.tvPoiAddress.setText(address.getAddress());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_poi_name)
        TextView tvPoiName;
        @BindView(R.id.tv_poi_address)
        TextView tvPoiAddress;
        @BindView(R.id.poi_item)
        LinearLayout poiItem;
        @BindView(R.id.poi_bottom_line)
        View poiBottomLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
