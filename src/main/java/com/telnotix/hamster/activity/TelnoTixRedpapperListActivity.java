/*
 * Shows the user's bonuses in three tabs (usable, used, expired) inside one pull-to-refresh list.
 * currentType holds the active tab. updateTabs restyles the tabs and asks BonusComponent for the
 * first page of that type, onRefresh reloads it, and onLoadMore asks for the next page. Replies
 * come back through onResponse for "user/bonus", which copies the component's bonuses into
 * bonusList and calls refreshList to create or update the adapter and switch the empty page on or
 * off. needScrollToTop is set on each tab change, so the next filled list after a switch jumps to
 * its first row.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.request.BonusComponent;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.CouponAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.Bonus;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

/**
 * 优惠券 红包页
 *
 */
public class TelnoTixRedpapperListActivity extends BaseActivity implements TelnoTixXListView.XListViewListener,HttpResponseListener2 {

    /**
     * Intent extra key that picks the first tab; its values are the three type constants below,
     * which are also sent as the type in bonus requests.
     */
    public static final String REDPAPER_TYPE = "redpaper_type";
    public static final String ALLOW_USE     = "allow_use";
    public static final String IS_USED       = "is_used";//已使用
    public static final String EXPIRED       = "expired";//已过期

    private TextView titleText;
    private TextView rightText;
    private ImageView backButton;

    private TextView headerText;
    private ImageView headerIcon;
    private TextView headerSubText;
    private TextView headerHintText;

    CouponAdapter adapter;

    LinearLayout nullPager;
    Resources contextResources;

    private TelnoTixXListView redpaperListView;
	/**
	 * Created in onCreate before initViews and updateTabs, because updateTabs calls loadBonusList
	 * on it.
	 */
	private BonusComponent redpaperApi;

    //选项卡
    private RelativeLayout allowUseTab;
    private RelativeLayout usedTab;
    private RelativeLayout expiredTab;
    private TextView allowUseTabText;
    private TextView usedTabText;
    private TextView expiredTabText;
    private View allowUseLine;
    private View usedLine;
    private View expiredLine;

    /**
     * The selected colour comes from the theme and also tints the active tab's underline; normal
     * text uses a fixed #333333.
     */
    private int selectedTextColor;
    private int normalTextColor;

    /**
     * Always one of the three type constants once onCreate has run, unless the intent supplies
     * some other non-empty string.
     */
    private String currentType;

    /**
     * True from a tab change until refreshList has shown a non-empty list; an empty result leaves
     * it set for the next one.
     */
    private boolean needScrollToTop;

    /**
     * The list the adapter shows. It is cleared and refilled from redpaperApi.bonuses on each
     * successful reply.
     */
    private ArrayList<Bonus> bonusList = new ArrayList<Bonus>();
    private ArrayList<Bonus> allowUseList = new ArrayList<Bonus>();
    private ArrayList<Bonus> usedList = new ArrayList<Bonus>();
    private ArrayList<Bonus> expiredList = new ArrayList<Bonus>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_redpapper_list);
        setStatusBarColor(R.color.public_theme_color_normal);
		redpaperApi = new BonusComponent(this);
		redpaperApi.addListener(this);
        //从其他界面跳转过来时，可通过redpaper_type参数指定选中的页签
        currentType = getIntent().getStringExtra(REDPAPER_TYPE);
        if(TextUtils.isEmpty(currentType)) {
            currentType = ALLOW_USE;
        }
		// initViews must run first because updateTabs styles the tab views it finds; updateTabs
		// also sends the first load.
		initViews();
		updateTabs();
    }

	@Override
	public void initTopView() {
		contextResources = getBaseContext().getResources();

		titleText = (TextView) findViewById(R.id.top_view_text);
		titleText.setText("红包详情");

		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rightText = (TextView)findViewById(R.id.top_view_removebrowse);
		rightText.setText("使用说明");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TelnoTixRedpapperListActivity.this, TelnoTixWebViewActivity.class);
				// Opens the usage-notes page in the web view screen, using the readme URL from the
				// shop config.
				intent.putExtra("url",application.getShopConfig().getBonusReadmeUrl());
				intent.putExtra("webtitle", "使用说明");
				startActivity(intent);
			}
		});
	}

    private void initViews() {
        initTopView();

        nullPager = (LinearLayout) findViewById(R.id.null_pager);
        redpaperListView = (TelnoTixXListView) findViewById(R.id.redpapper_list);

        selectedTextColor = resources.getColor(R.color.public_theme_color_normal);
        normalTextColor = Color.parseColor("#333333");

        allowUseTab = (RelativeLayout)findViewById(R.id.rl_1);
        usedTab = (RelativeLayout)findViewById(R.id.rl_2);
        expiredTab = (RelativeLayout)findViewById(R.id.rl_3);
        allowUseTabText = (TextView)findViewById(R.id.tv_1);
        usedTabText = (TextView)findViewById(R.id.tv_2);
        expiredTabText = (TextView)findViewById(R.id.tv_3);
        allowUseLine = findViewById(R.id.line_1);
        usedLine = findViewById(R.id.line_2);
        expiredLine = findViewById(R.id.line_3);
        allowUseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab sets its type and then always calls updateTabs. Because updateTabs
                // makes the active tab non-clickable, taps normally come only from the other two
                // tabs.
                if(!currentType.equals(ALLOW_USE))
                {
                    currentType = ALLOW_USE;
                }
                updateTabs();
            }
        });
        usedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!currentType.equals(IS_USED))
                {
                    currentType = IS_USED;
                }
                updateTabs();
            }
        });
        expiredTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!currentType.equals(EXPIRED))
                {
                    currentType = EXPIRED;
                }
                updateTabs();
            }
        });

        // Pull-up loading starts enabled; onResponse turns it off when pagination reports no more
        // pages.
        redpaperListView.setPullLoadEnable(true, true);
        redpaperListView.setPullRefreshEnable(true);
        // The id 0 is passed back to onRefresh and onLoadMore, and both ignore it.
        redpaperListView.setXListViewListener(this,0);
        redpaperListView.setRefreshTime();

    }

    private void updateTabs() {
        // A value that matches no case leaves the tab styling unchanged, but the load below is
        // still requested with that value.
        switch (currentType)
        {
            case ALLOW_USE:
                allowUseTabText.setTextColor(selectedTextColor);
                usedTabText.setTextColor(normalTextColor);
                expiredTabText.setTextColor(normalTextColor);

                allowUseLine.setBackgroundColor(selectedTextColor);
                allowUseLine.setVisibility(View.VISIBLE);
                usedLine.setVisibility(View.INVISIBLE);
                expiredLine.setVisibility(View.INVISIBLE);

                // The active tab is made non-clickable so tapping it again does not reload the
                // list.
                allowUseTab.setClickable(false);
                usedTab.setClickable(true);
                expiredTab.setClickable(true);
                break;
            case IS_USED:
                allowUseTabText.setTextColor(normalTextColor);
                usedTabText.setTextColor(selectedTextColor);
                expiredTabText.setTextColor(normalTextColor);

                usedLine.setBackgroundColor(selectedTextColor);
                allowUseLine.setVisibility(View.INVISIBLE);
                usedLine.setVisibility(View.VISIBLE);
                expiredLine.setVisibility(View.INVISIBLE);

                allowUseTab.setClickable(true);
                usedTab.setClickable(false);
                expiredTab.setClickable(true);
                break;
            case EXPIRED:
                allowUseTabText.setTextColor(normalTextColor);
                usedTabText.setTextColor(normalTextColor);
                expiredTabText.setTextColor(selectedTextColor);

                expiredLine.setBackgroundColor(selectedTextColor);
                allowUseLine.setVisibility(View.INVISIBLE);
                usedLine.setVisibility(View.INVISIBLE);
                expiredLine.setVisibility(View.VISIBLE);

                allowUseTab.setClickable(true);
                usedTab.setClickable(true);
                expiredTab.setClickable(false);
                break;
        }

        // Both the restyle and the reload happen on every call, including the first call from
        // onCreate.
        redpaperApi.loadBonusList(currentType,true);
        needScrollToTop = true;
    }

    void refreshList() {
        if (bonusList.size() > 0) {
            // The adapter is created on the first non-empty result and reused afterwards, with its
            // data replaced and redrawn.
            if (adapter == null) {
                adapter = new CouponAdapter(bonusList,this);
                redpaperListView.setAdapter(adapter);
            }
            else {
                adapter.setRedPapers(bonusList);
                adapter.notifyDataSetChanged();
            }
            // The flag is cleared after scrolling so that later refreshes and load-more pages keep
            // the user's scroll position.
            if(needScrollToTop)
            {
                redpaperListView.setSelection(0);
                needScrollToTop = false;
            }
            nullPager.setVisibility(View.GONE);
            redpaperListView.setVisibility(View.VISIBLE);
        }
        else {
            // With no bonuses, the empty page replaces the list.
            nullPager.setVisibility(View.VISIBLE);
            redpaperListView.setVisibility(View.GONE);
        }


    }

    @Override
    public void onResponse(String url, String status,ApiResult api) {
        if("user/bonus".equals(url)) {
            if (api.getSucceed() == 1) {

                // Both indicators are stopped because the reply may answer either a refresh or a
                // load-more.
                redpaperListView.stopLoadMore();
                redpaperListView.stopRefresh();
                redpaperListView.setRefreshTime();

                // A more flag of 0 disables pull-up loading; any other value enables it.
                if(redpaperApi.pagination.getMore() == 0) {
                    redpaperListView.setPullLoadEnable(false);
                }
                else {
                    redpaperListView.setPullLoadEnable(true);
                }

                // The whole visible list is replaced with the component's current bonuses rather
                // than added to.
                bonusList.clear();
                bonusList.addAll(redpaperApi.bonuses);

                refreshList();
            }
            else {
                // On failure only the indicators stop; the list, the empty page and the pull-up
                // state stay as they were, and no message is shown.
                redpaperListView.stopLoadMore();
                redpaperListView.stopRefresh();
            }
        }

    }


    @Override
    public void onRefresh(int id) {
        // A refresh reloads the current tab but does not set needScrollToTop, so the list keeps
        // its scroll position.
        redpaperApi.loadBonusList(currentType, false);
    }

    @Override
    public void onLoadMore(int id) {
        // Requests the next page of the current tab's type; its reply comes back through
        // onResponse like any other load.
        redpaperApi.loadMoreBonus(currentType);
    }
}
