/*
 * Home section showing quick-entry shortcuts in a grid. initView inflates it once, addHeaderView
 * attaches it to a host ListView, and setData binds a new adapter or hides the block when the list
 * is empty.
 */
package com.telnotix.hamster.home.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.hamster.home.adapter.QuickGridAdapter;
import com.telnotix.hamster.model.QuickEntry;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class QuickEntryView extends BaseHomeView<QuickEntry> {
    private LinearLayout rootView;
    private LinearLayout container;
    private TelnoTixMyGridView gridView;
    private QuickGridAdapter adapter;

    public QuickEntryView(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        super.initView();
        // Inflated without a parent; nothing is visible until addHeaderView places rootView in a
        // ListView.
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.quick_new_item, null);
        container = (LinearLayout) rootView.findViewById(R.id.quick_showview);
        gridView = (TelnoTixMyGridView) rootView.findViewById(R.id.quick_gradview);

    }

    @Override
    public void refresh() {

    }

    @Override
    public void addHeaderView(ListView headerView) {
        headerView.addHeaderView(rootView);
    }

    @Override
    public void setData(ArrayList<QuickEntry> items) {

        // The list goes straight to the adapter; the inherited items field is not set here.
        if (items != null && items.size() != 0) {
            container.setVisibility(View.VISIBLE);

            // Each non-empty call sets a new adapter over the passed list.
            adapter = new QuickGridAdapter(activity, items);
            gridView.setAdapter(adapter);



        }else{
            // The grid keeps its previous adapter while hidden.
            container.setVisibility(View.GONE);
        }
    }
}
