/*
 * Home section wrapping the scrolling ticker. setData stores the list and toggles the container's
 * visibility; startPlay converts each item into a tag/content MarqueeItem and hands the list to
 * the ticker. Playback does not start from setData; a caller has to call startPlay after it.
 */
package com.telnotix.hamster.home.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.hamster.model.TelnoTix_FAVOUR;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class TopLineView extends BaseHomeView<TelnoTix_FAVOUR> implements PlayControl{

    private LinearLayout rootView;
    private LinearLayout container;
    private TelnoTixUpMarqueeView marqueeView;

    /**
     * The same list object is passed to the ticker each time, so clearing and refilling it here
     * changes the ticker's data in place.
     */
    ArrayList<TelnoTixUpMarqueeView.MarqueeItem> items2 = new ArrayList<>();
    int index = 0;

    public TopLineView(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        super.initView();
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_home_topline, null);
        container = (LinearLayout) rootView.findViewById(R.id.home_topline_in);
        marqueeView = (TelnoTixUpMarqueeView) rootView.findViewById(R.id.upmarqueeview);

        // Clicks are received but ignored.
        marqueeView.setMarqueeViewItemClickListener(new TelnoTixUpMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        // 3000 equals the ticker's minimum, so the value is accepted.
        marqueeView.setTime(3000);



    }

    @Override
    public void refresh() {

    }

    @Override
    public void addHeaderView(ListView headerView) {
        headerView.addHeaderView(rootView);
    }

    @Override
    public void setData(ArrayList<TelnoTix_FAVOUR> items) {
        // Stored even when null or empty; startPlay reads this field.
        this.items = items;
        if(items!=null && items.size()!=0 ){
            container.setVisibility(View.VISIBLE);
        }else{
            container.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void startPlay() {
        // Clearing and refilling the shared list and then calling setData restarts the ticker from
        // the first item. This needs a non-null items, so setData must have been called first.
        items2.clear();
        for(int i=0;i<items.size();i++){
            // The type label becomes the tag and the name becomes the content.
            items2.add(new TelnoTixUpMarqueeView.MarqueeItem(items.get(i).getType_label(),items.get(i).getName()));
        }
        marqueeView.setData(items2);
    }
}
