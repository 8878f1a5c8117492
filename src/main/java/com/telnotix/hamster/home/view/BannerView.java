package com.telnotix.hamster.home.view;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.hamster.home.adapter.TelnoTixCirculatoryPagerAdapter;
import com.telnotix.hamster.model.Player;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.UrlRouter;

import java.util.ArrayList;

/**
 * The home banner: an endless pager over the players' pictures, turning every few seconds once
 * started. A tap opens the player's link. It is hidden while there are no players.
 */
public class BannerView extends BaseHomeView<Player> implements PlayControl {

    private static final int INTERVAL_MS = 4000;

    private LinearLayout rootView;
    private ViewPager pager;
    private ArrayList<View> pages = new ArrayList<View>();
    private TelnoTixCirculatoryPagerAdapter adapter;
    private Handler handler = new Handler();
    private boolean playing;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerView(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        super.initView();
        rootView = new LinearLayout(activity);
        rootView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(activity);
        // Two fifths as high as the screen's shorter side is wide.
        rootView.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, screenSize * 2 / 5);
        adapter = new TelnoTixCirculatoryPagerAdapter(pages);
        pager.setAdapter(adapter);
        pager.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setData(ArrayList<Player> items) {
        this.items = items;
        // The adapter leaves old pages in the pager, so they are taken out before new ones come.
        pager.removeAllViews();
        pages.clear();
        if (items != null) {
            for (final Player player : items) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderHelper.getInstance().displayImage(image, player.getImageUrl());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.getInstance().openLink(activity, player.getLink());
                    }
                });
                pages.add(image);
            }
        }
        adapter.notifyDataSetChanged();
        // Starts in the middle of the endless range, on the first picture, so it can turn both ways.
        if (pages.size() > 1) {
            pager.setCurrentItem(Integer.MAX_VALUE / 2 / pages.size() * pages.size(), false);
        }
        pager.setVisibility(pages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void addHeaderView(ListView header) {
        header.addHeaderView(rootView);
    }

    @Override
    public void startPlay() {
        if (!playing) {
            playing = true;
            handler.postDelayed(turn, INTERVAL_MS);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDetach() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        playing = false;
        handler.removeCallbacks(turn);
    }

    @Override
    public void onRefresh() {
        refresh();
    }
}
