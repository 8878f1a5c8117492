/*
 * Home section showing promoted goods in a horizontal RecyclerView with a countdown per item.
 * setData stores the list, fills blank end dates, snapshots the device clock and makes sure a
 * CountdownThread is running. Every second the thread posts a message to the main-thread handler,
 * which writes each item's remaining time, advances the clock snapshot by one second and refreshes
 * the adapter. The shared finished flag ends the thread's loop; it is set when every item has
 * ended, when setData gets an empty list, or in onDestroy.
 */
package com.telnotix.hamster.home.view;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.hamster.home.adapter.TelnoTixPromoteGoodsAdapter;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.util.DateUtil;
import com.meltarix.android.lzxmf.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PromoteGoodsView extends BaseHomeView<GoodsItem> implements PlayControl, ViewProvider {

    private LinearLayout rootView;
    private LinearLayout container;
    private RecyclerView goodsList;
    private TelnoTixPromoteGoodsAdapter adapter;

    private SimpleDateFormat dateFormat;
    private CountdownThread countdownThread;
    private String currentTime;
    private String leftText = "";
    private String dayText = "";

    /**
     * Runs on the main thread and mutates items and currentTime, so the background thread only
     * sends messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int time = 0;
                for (int i = 0; i < items.size(); i++) {
                    // leftText and dayText are passed in as labels for the formatted difference; a
                    // result of "0" marks an ended promotion.
                    String timeDiff = DateUtil.getTimeDiff(currentTime, items.get(i).getPromoteEndDate(), leftText, dayText);
                    if(timeDiff.equals("0")){
                        time++;
                        timeDiff = "活动已结束";
                    }
                    items.get(i).setRemainingTime(timeDiff);
                }

                // For example, with three items of which two have ended, time is 2 and the
                // countdown continues; once all three have ended, finished stops the thread after
                // its current sleep.
                if(time == items.size()){
                    finished = true;
                }

                // The clock is advanced per tick rather than re-read, so the countdown drifts if
                // messages arrive late.
                currentTime=DateUtil.addOneSecond(currentTime);
                adapter.notifyDataSetChanged();
            }
        }

    };
    /**
     * Read by CountdownThread and written on the main thread; only setData resets it to false.
     */
    private boolean finished = false;



    public PromoteGoodsView(Activity activity) {
        super(activity);
        Resources resources = activity.getResources();
        // Loaded after initView has run, because these fields' initializers reset them once the
        // superclass constructor returns.
        leftText = resources.getString(R.string.promotion_notify_left);
        dayText = resources.getString(R.string.promotion_notify_day);
    }

    @Override
    protected void initView() {
        super.initView();
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_promote_goods, null);
        container = (LinearLayout) rootView.findViewById(R.id.ll_promote_goods);
        goodsList = (RecyclerView) rootView.findViewById(R.id.rlv_promote_goods);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsList.setLayoutManager(linearLayoutManager);

    }

    @Override
    public void refresh() {

    }

    @Override
    public void addHeaderView(ListView headerView) {
        headerView.addHeaderView(rootView);
    }

    @Override
    public void setData(ArrayList<GoodsItem> items) {

        if (items != null && items.size() != 0) {
            container.setVisibility(View.VISIBLE);

            this.items = items;
            try {
                // Blank end dates get a fixed value so getTimeDiff always receives a date string.
                fillEmptyEndTimes();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            adapter = new TelnoTixPromoteGoodsAdapter(activity, items);

            goodsList.setAdapter(adapter);

            //更新当前时间
            dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // The snapshot that the handler advances by one second on each tick.
            currentTime = dateFormat.format(new Date());
            //锁定
            finished = false;

            // An alive thread is only interrupted: the interrupt breaks its sleep, the exception
            // is caught, and because finished is now false it keeps ticking.
            if (countdownThread != null) {
                countdownThread.interrupt();
            } else {
                countdownThread = new CountdownThread();
            }

            // On the very first call the thread created above was never started, so it is replaced
            // here and started.
            if (!countdownThread.isAlive()) {
                // a finished thread cannot be started again
                countdownThread = new CountdownThread();
                countdownThread.start();
            }

        }else{
            container.setVisibility(View.GONE);
            if(countdownThread!=null){
                // Setting finished, not the interrupt, ends the loop; the interrupt only cuts the
                // current sleep short.
                finished = true;
                countdownThread.interrupt();
                countdownThread = null;
            }
        }

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        finished = true;
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        // Drops ticks already queued so the adapter is not refreshed after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void startPlay() {

    }

    @Override
    public View getContentView() {
        // Returns the RecyclerView itself rather than the inflated root.
        return goodsList;
    }

    private class CountdownThread extends Thread {

        @Override
        public void run() {
            // One message per second until finished is set; an interrupt does not leave the loop.
            while (!finished) {
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            System.out.println("结束");
        }
    }


    /**
     * Edits the stored items in place before they reach the adapter.
     */
    private void fillEmptyEndTimes() throws InterruptedException {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.isEmpty(items.get(i).getPromoteEndDate())) {
                items.get(i).setPromoteEndDate("2000-01-01 00:00:00");
            }
        }
    }
}
