/*
 * Two-row vertical ticker that scrolls a list of tag/content items upward. setData or startPlay
 * reset the index, load the first pair into both rows and post mRunnable after mDuration. Each
 * tick advances the index with wrap-around, picks the current and next item, fills the views and
 * runs a slide-out animation. The slide-out's end handler copies the next item into the top row
 * and runs a slide-in animation. PlayControl callbacks stop or resume the loop, and clicks on the
 * top row report the index of the current item.
 */
package com.telnotix.hamster.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.util.Logger;
import com.telnotix.util.ScreenUtils;
import com.meltarix.android.lzxmf.R;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

/**
 * 向上滚动View--双条目
 */

public class TelnoTixUpMarqueeView extends LinearLayout implements android.view.View.OnClickListener, PlayControl {

    private static final String TAG = "UpMarqueeTextView";

    /**
     * Held by reference from setData, so a caller that refills the same list changes what later
     * ticks read.
     */
    private ArrayList<MarqueeItem> datas = new ArrayList<MarqueeItem>();
    /**
     * Current item for the top row; the next field holds the item that scrolls in.
     */
    MarqueeItem mMainData;
    MarqueeItem mSecondData;
    private Handler handler = new Handler();
    /**
     * Stays -1 until the first tick, so a click before that reports -1.
     */
    int currentOfTopline = -1;//topline顶部条目的位置
    OnItemClickListener itemClick;
    private static final int ANIMATION_DURATION = 800;

    /**
     * Also the minimum value that setTime accepts.
     */
    private final long DURATION = 3000; //滚动时间间隔
    private long mDuration = DURATION;

    /**
     * Turned off by haltPlayback or by an empty list; onResume restarts playback only while it is
     * off.
     */
    private boolean isAutoPlay = true;
    private com.nineoldandroids.animation.AnimatorSet mAnimatorStartSet;
    private com.nineoldandroids.animation.AnimatorSet mAnimatorEndSet;

    TextView tvMainTag1;
    TextView tvMainContent1;
    LinearLayout dataItem;

    TextView tvFirstTag1;
    TextView tvFirstContent1;

    TextView tvSecondTag1;
    TextView tvSecondContent1;

    LinearLayout animotionItem;

    /**
     * Slide distance in pixels, from 35 dp; the two animations move by exactly this amount.
     */
    private float height;

    public enum PlayState {
        STOP, PLAY;
    }

    public static class MarqueeItem {
        String tag;
        String content;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public MarqueeItem(String tag, String content) {
            this.tag = tag;
            this.content = content;
        }
        public MarqueeItem(String content) {
            this.content = content;
        }

    }

    public TelnoTixUpMarqueeView(Context context) {
        this(context, null);
    }

    public TelnoTixUpMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TelnoTixUpMarqueeView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_shop_events, this);
        tvMainTag1 = (TextView) view.findViewById(R.id.tv_favour_type);
        tvMainContent1 = (TextView) view.findViewById(R.id.tv_favour_name);
        dataItem = (LinearLayout) view.findViewById(R.id.data_item);
        dataItem.setOnClickListener(this);
        tvFirstTag1 = (TextView) view.findViewById(R.id.tv_favour_type1);
        tvFirstContent1 = (TextView) view.findViewById(R.id.tv_favour_name1);
        tvSecondTag1 = (TextView) view.findViewById(R.id.tv_favour_type2);
        tvSecondContent1 = (TextView) view.findViewById(R.id.tv_favour_name2);
        animotionItem = (LinearLayout) view.findViewById(R.id.animotion_item);

        // Converted once; a layout whose rows are not 35 dp tall would show partial slides.
        height = ScreenUtils.dpToPx(context, 35);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.w(TAG, "--- onDraw ---");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    /**
     * 初始化出场动画
     */
    private void initStartAnimation() {

        // Moves the animated pair up by one row height.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(animotionItem, "translationY", new float[]{0.0F, -height});
        mAnimatorStartSet = new com.nineoldandroids.animation.AnimatorSet();
        mAnimatorStartSet.setInterpolator(new AccelerateInterpolator());
        mAnimatorStartSet.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {

                // After the slide the next item becomes the top row; a blank tag is hidden as
                // INVISIBLE so the row keeps its space.
                tvMainTag1.setText(mSecondData.getTag());
                if(TextUtils.isEmpty(mSecondData.getTag())){
                    tvMainTag1.setVisibility(INVISIBLE);
                }else{
                    tvMainTag1.setVisibility(VISIBLE);
                    tvMainTag1.setText(mSecondData.getTag());
                }
                tvMainContent1.setText(mSecondData.getContent());

                dataItem.setVisibility(VISIBLE);
                if (mAnimatorEndSet == null) {
                    initEndAnimation();
                }
                // The enter animation is built lazily on the first slide-out end and reused after
                // that.
                mAnimatorEndSet.start();
            }

            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                // The static row is hidden so only the moving pair is visible during the slide.
                dataItem.setVisibility(INVISIBLE);
                animotionItem.setVisibility(VISIBLE);
                tvMainTag1.setText(mSecondData.getTag());
                if(TextUtils.isEmpty(mSecondData.getTag())){
                    tvMainTag1.setVisibility(INVISIBLE);
                }else{
                    tvMainTag1.setVisibility(VISIBLE);
                    tvMainTag1.setText(mSecondData.getTag());
                }
                tvMainContent1.setText(mSecondData.getContent());

            }

        });
        // 800 ms, well inside the 3000 ms minimum tick interval.
        mAnimatorStartSet.setDuration(ANIMATION_DURATION);
        mAnimatorStartSet.playTogether(translationAnimator);

    }

    /**
     * 入场动画
     */
    private void initEndAnimation() {
        // Brings the pair back up from one row below its resting place; no duration is set, so the
        // set's default applies.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(animotionItem, "translationY", new float[]{height, 0.0F});
        mAnimatorEndSet = new com.nineoldandroids.animation.AnimatorSet();
        mAnimatorEndSet.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                // Hides the pair as it re-enters, leaving the static top row, which was filled
                // with the next item, visible.
                animotionItem.setVisibility(INVISIBLE);
            }

        });
        mAnimatorEndSet.playTogether(translationAnimator);
    }


    /**
     * Keeps the list reference and restarts playback from the first item.
     */
    public void setData(ArrayList<MarqueeItem> datas) {
        this.datas = datas;
        startPlay();
    }

    //获取需要滚动的条目
    private void updateData() {
        //判断只有一条数据的情况
        if (datas == null || datas.size() == 0) {
            // mMainData and mSecondData keep their old values here, and updateUI still shows them.
            isAutoPlay = false;
        } else if (datas != null && datas.size() == 1) {
            mMainData = datas.get(0);
            mSecondData = datas.get(0);
        } else if (datas.size() > 1) {
            mMainData = datas.get(0);
            mSecondData = datas.get(1);
        }
    }

    /**
     * Fills the static top row from the current item and the animated pair with current above
     * next; fields that are null are skipped.
     */
    void updateUI() {

        if (mMainData != null) {
            //Top
            tvMainTag1.setText(mMainData.getTag());
            if(TextUtils.isEmpty(mMainData.getTag())){
                tvMainTag1.setVisibility(INVISIBLE);
            }else{
                tvMainTag1.setVisibility(VISIBLE);
            }

            tvMainContent1.setText(mMainData.getContent());


            //bottom
            tvFirstTag1.setText(mMainData.getTag());
            if(TextUtils.isEmpty(mMainData.getTag())){
                tvFirstTag1.setVisibility(INVISIBLE);
            }else{
                tvFirstTag1.setVisibility(VISIBLE);
            }

            tvFirstContent1.setText(mMainData.getContent());

        }

        if (mSecondData != null) {
            tvSecondTag1.setText(mSecondData.getTag());
            if(TextUtils.isEmpty(mSecondData.getTag())){
                tvSecondTag1.setVisibility(INVISIBLE);
            }else{
                tvSecondTag1.setVisibility(VISIBLE);
            }

            tvSecondContent1.setText(mSecondData.getContent());
        }
    }

    /**
     * Wraps the next item: with 3 items, index 2 pairs datas[2] with datas[0].
     */
    private void changData(int index) {

        if (datas.get(index) != null) {
            mMainData = datas.get(index);
            if (index == datas.size() - 1) {
                mSecondData = datas.get(0);
            } else {
                mSecondData = datas.get(index + 1);
            }
            updateUI();
            if (mAnimatorStartSet == null) {
                initStartAnimation();
            }
            // Rebuilt only once; restarting the set replays the slide from its start.
            mAnimatorStartSet.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_item:
                if(itemClick!=null){
                    // Reports the index of the item chosen on the last tick, not the item's data.
                    itemClick.onItemClick(currentOfTopline);
                }

                break;
        }
    }

    //接口回调数据
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Values below 3000 ms are ignored, so 2000 keeps the current interval and 5000 is applied
     * from the next scheduled tick.
     */
    public void setTime(long time){
        if(time>=DURATION){
            this.mDuration = time;
        }
    }

    public void setMarqueeViewItemClickListener(OnItemClickListener listener) {
        this.itemClick = listener;
    }

    private void setPlayState(PlayState state) {
        if (state == PlayState.STOP) {
            isAutoPlay = false;
        }
        if (state == PlayState.PLAY) {
            isAutoPlay = true;
        }
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    @Override
    public void onResume() {
        // Restarts only after a stop and only when there is data; a running loop is left alone.
        if (!isAutoPlay && datas != null && datas.size() > 0) {
            startPlay();
        }
    }

    @Override
    public void onDestroy() {
        haltPlayback();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDetach() {
        haltPlayback();
    }

    /**
     * Cancels the pending tick and both animations and clears isAutoPlay so onResume can restart.
     */
    private void haltPlayback() {
        setPlayState(PlayState.STOP);
        handler.removeCallbacks(mRunnable);
        if (mAnimatorStartSet != null) {
            mAnimatorStartSet.cancel();
        }
        if (mAnimatorEndSet != null) {
            mAnimatorEndSet.cancel();
        }
    }

    @Override
    public void startPlay() {
        // Resetting to -1 means the first tick shows item 0.
        currentOfTopline = -1;
        // Removes any pending tick so repeated calls never run two loops.
        handler.removeCallbacks(mRunnable);
        updateData();
        updateUI();

        if  (datas == null || datas.size() == 0) {
            isAutoPlay = false;
        }else{
            isAutoPlay = true;
        }

        if (isAutoPlay) {
            // The first change comes after one full interval; until then the pair from updateData
            // is shown.
            handler.postDelayed(mRunnable,mDuration);
        }
    }

    /**
     * Reschedules itself every time; removeCallbacks in startPlay, onDestroy and onDetach cancels
     * it.
     * The index wraps to 0 past the end, also when datas shrank since the last tick.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            currentOfTopline++;
            if (currentOfTopline >= datas.size()) {
                currentOfTopline = 0;
            }
            // With datas empty, an earlier size check sets the index to 0 and changData(0) then
            // fails on get.
            Logger.logInfo("currentOfTopline"+currentOfTopline);
            changData(currentOfTopline);
            handler.postDelayed(mRunnable,mDuration);
        }
    };

}
