/*
 * The header and footer rows are made in the constructor and stay for the list's life. Pulling
 * changes the header content's height and the footer content's bottom padding. onTouchEvent tracks
 * the pull on every move and, on release, either starts an action or springs back. startRefresh
 * and startLoadMore set the busy flags and show progress, and stopRefresh and stopLoadMore clear
 * them. The list is its own scroll listener and passes scroll events on to any listener set
 * through setOnScrollListener.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with a pull-down header that refreshes and a footer that loads more. Pulling the
 * header past its full height, or the footer past LOAD_DP, and letting go calls the listener's
 * onRefresh or onLoadMore with the id it was registered with; so does a tap on the footer. The
 * owner ends each with stopRefresh or stopLoadMore. With auto load on, coming to rest at the
 * footer also loads more.
 */
public class TelnoTixXListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    /**
     * Finger travel is divided by 1.8, so a 90px drag moves the header or footer by 50px.
     */
    private static final float PULL_RATIO = 1.8f;
    private static final int LOAD_DP = 50;

    /**
     * listenerId is handed back with each callback, so one listener can serve several lists.
     */
    private XListViewListener listener;
    private int listenerId;
    private OnScrollListener scrollListener;

    private final View header;
    private final View headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    private final ProgressBar headerProgress;
    /**
     * Pulling past this height arms a refresh, and while refreshing the header is held at exactly
     * this height.
     */
    private final int refreshHeight;
    private boolean refreshEnabled = true;
    private boolean refreshing;

    private final View footerContent;
    private final TextView footerHint;
    private final ProgressBar footerProgress;
    private final int loadDistance;
    private int footerPull;
    private boolean loadEnabled;
    private boolean loading;
    private boolean autoLoad;

    /**
     * -1 means no gesture is being tracked.
     */
    private float lastY = -1;

    public TelnoTixXListView(Context context) {
        this(context, null);
    }

    public TelnoTixXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.view_xlist_header, this, false);
        headerContent = header.findViewById(R.id.xlist_header_content);
        headerHint = (TextView) header.findViewById(R.id.xlist_header_hint);
        headerTime = (TextView) header.findViewById(R.id.xlist_header_time);
        headerProgress = (ProgressBar) header.findViewById(R.id.xlist_header_progress);
        refreshHeight = getResources().getDimensionPixelSize(R.dimen.ui_xlist_header_height);
        // ListView measures a header row of height 0 as unspecified, so the row wraps and its content's height pulls.
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header starts collapsed; this call also gives the content a fixed height, which
        // headerHeight() reads.
        setHeaderHeight(0);
        // Added as not selectable, so the header is never clicked as a row; it still counts in
        // getCount() and in positions.
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.view_xlist_footer, this, false);
        footerContent = footer.findViewById(R.id.xlist_footer_content);
        footerHint = (TextView) footer.findViewById(R.id.xlist_footer_hint);
        footerProgress = (ProgressBar) footer.findViewById(R.id.xlist_footer_progress);
        // A tap on the footer goes through the same guards as a pull, so it does nothing while
        // loading or while load is off.
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer is likewise not selectable and is always the last position.
        addFooterView(footer, null, false);
        // 50dp in pixels, e.g. 100 on a density of 2.
        loadDistance = (int) (LOAD_DP * getResources().getDisplayMetrics().density);

        // The list listens to its own scrolling for auto load; the override below stores any
        // outside listener instead of replacing this one.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener, int id) {
        this.listener = listener;
        this.listenerId = id;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        // Turning refresh off during a refresh leaves the header open until stopRefresh closes it.
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        // Only the content hides; the footer row itself stays in the list.
        footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
        // A load in progress keeps its progress bar and text until stopLoadMore.
        if (!loading) {
            showFooterIdle();
        }
    }

    public void setPullLoadEnable(boolean enable, boolean autoLoad) {
        setPullLoadEnable(enable);
        this.autoLoad = autoLoad;
    }

    public void setRefreshTime() {
        // Formats the current hour and minute in the default locale into the ui_xlist_time string.
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        headerTime.setText(getResources().getString(R.string.ui_xlist_time, time));
    }

    public void stopRefresh() {
        refreshing = false;
        headerProgress.setVisibility(View.GONE);
        headerHint.setText(R.string.ui_xlist_pull);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        showFooterIdle();
    }

    private void startRefresh() {
        refreshing = true;
        // Holds the header at the refresh height while the listener works.
        setHeaderHeight(refreshHeight);
        headerProgress.setVisibility(View.VISIBLE);
        headerHint.setText(R.string.ui_xlist_loading);
        if (listener != null) {
            listener.onRefresh(listenerId);
        }
    }

    private void startLoadMore() {
        // Guards tap, pull and auto load alike, so onLoadMore fires once until stopLoadMore and
        // never while load is off.
        if (!loadEnabled || loading) {
            return;
        }
        loading = true;
        footerProgress.setVisibility(View.VISIBLE);
        footerHint.setText(R.string.ui_xlist_loading);
        if (listener != null) {
            listener.onLoadMore(listenerId);
        }
    }

    private void showFooterIdle() {
        footerProgress.setVisibility(View.GONE);
        footerHint.setText(R.string.ui_xlist_more);
        setFooterPull(0);
    }

    private int headerHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        // Negative heights clamp to 0, so an upward drag never inverts the header.
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
    }

    private void setFooterPull(int pull) {
        // The pull is shown as extra bottom padding under the footer content and clamps at 0.
        footerPull = Math.max(0, pull);
        footerContent.setPadding(footerContent.getPaddingLeft(), footerContent.getPaddingTop(),
                footerContent.getPaddingRight(), footerPull);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // When no down reached this view, the first move sets the base, so its dy is 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Resizes the header only while the first row is at the top and the header is open
                // or the finger moves down; a 36px move down adds 20px.
                if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
                    setHeaderHeight(headerHeight() + (int) (dy / PULL_RATIO));
                    headerHint.setText(headerHeight() > refreshHeight ? R.string.ui_xlist_release : R.string.ui_xlist_pull);
                    // Keeps the list pinned to the top, so the drag resizes the header instead of
                    // scrolling.
                    setSelection(0);
                } else if (loadEnabled && !loading && getLastVisiblePosition() == getCount() - 1 && (footerPull > 0 || dy < 0)) {
                    // The footer branch runs when the last position, the footer, is visible. dy is
                    // negative when the finger moves up, so the pull grows: a move of -18px adds
                    // 10px.
                    setFooterPull(footerPull + (int) (-dy / PULL_RATIO));
                    footerHint.setText(footerPull > loadDistance ? R.string.ui_xlist_release_more : R.string.ui_xlist_more);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // A running refresh keeps its header height; otherwise the header opens to the
                // refresh height or collapses.
                if (!refreshing) {
                    if (refreshEnabled && headerHeight() > refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (footerPull > 0) {
                    // Read before the reset, since setFooterPull(0) clears footerPull.
                    boolean load = footerPull > loadDistance;
                    setFooterPull(0);
                    if (load) {
                        startLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        // The base class still gets every event, so scrolling and row clicks keep working while
        // pulling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Coming to rest with the footer on screen loads more, subject to the same guards as a
        // tap.
        if (autoLoad && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only forwards the event; this class itself makes no use of scroll positions.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
