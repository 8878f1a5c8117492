/*
 * Home section that shows a list of ad groups. initView inflates the section once, addHeaderView
 * places it in a host ListView, and setData fills the inner list or hides the block when the list
 * is empty.
 */
package com.telnotix.hamster.home.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.hamster.home.adapter.TelnoTixEventAdapter;
import com.telnotix.hamster.model.TelnoTix_ADSENSE_GROUP;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class EventView  extends BaseHomeView<TelnoTix_ADSENSE_GROUP> {

    private LinearLayout rootView;
    private LinearLayout eventItem;
    private TelnoTixMyListView eventList;
    private TelnoTixEventAdapter adapter;

    public EventView(Activity activity) {
        super(activity);

    }

    @Override
    protected void initView() {
        super.initView();
        // Inflated without a parent, so the section appears only after addHeaderView puts rootView
        // into a ListView.
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_event, null);
        eventItem = (LinearLayout) rootView.findViewById(R.id.event_item);
        eventList = (TelnoTixMyListView) rootView.findViewById(R.id.lv_event);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void addHeaderView(ListView headerView) {
        headerView.addHeaderView(rootView);
    }

    @Override
    public void setData(ArrayList<TelnoTix_ADSENSE_GROUP> items) {

        // Null and empty lists are treated the same way.
        if(items!=null && items.size()>0){
            eventItem.setVisibility(View.VISIBLE);
            // The adapter is created when a different list arrives; a call with the same list only
            // notifies it.
            if (adapter == null || this.items != items) {
                this.items = items;
                adapter = new TelnoTixEventAdapter(activity, this.items);
                eventList.setAdapter(adapter);
            }

            // This also runs right after a new adapter is created, and it refreshes rows when the
            // caller changed the same list in place.
            adapter.notifyDataSetChanged();
        }else{
            // Only the block is hidden; the previous items and adapter stay, so a later call with
            // the same non-empty list reuses them.
            eventItem.setVisibility(View.GONE);
        }
    }
}
