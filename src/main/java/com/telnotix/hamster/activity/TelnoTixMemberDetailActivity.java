/*
 * Shows one store's member details: its logo, a notice line and two tabs, one with the user's
 * bonuses (red packets) for that store and one with a box for exchanging points. Store id, title,
 * logo and notice come from intent extras, and the store id is parsed to an int for every request.
 * UserAssetComponent fetches the bonuses into its bonuses list, which RedPacketAdapter shows.
 * Tapping a bonus asks for confirmation and then calls subtractBonus with that bonus's argument.
 * When using a bonus or exchanging points succeeds, the usage record screen opens and this one
 * finishes; on failure the server's error text is shown in a dialog.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.component.request.UserAssetComponent;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.RedPacketAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.Bonus2;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

public class TelnoTixMemberDetailActivity extends BaseActivity implements View.OnClickListener, TelnoTixXListView.XListViewListener, HttpResponseListener2 {
    private ImageView detailImage;
    private TextView nameView;
    private RedPacketAdapter bonusAdapter;
    /**
     * Kept as a string and passed through Integer.parseInt at each request, so a missing or
     * non-numeric store_id extra throws in onCreate.
     */
    private String storeId;
    private UserAssetComponent memberManager;
    private TextView commitView;
    private EditText pointsInput;
    private boolean isScrolling = false;
    private FrameLayout redLayout;
    private LinearLayout pointsLayout;
    private TextView titleView;
    private ImageView backView;
    private String pageTitle;
    private TextView pointsTab;
    private TextView bonusTab;
    private View line1;
    private View line2;
    private RelativeLayout pointsTabLayout;
    private RelativeLayout bonusTabLayout;
    private TelnoTixXListView listView;
    private TelnoTixMyEmptyView emptyView;
    /**
     * Holds the latest dialog; its two button handlers dismiss it through this field.
     */
    private ConfirmDialog confirmDialog;
    private String logoUrl;
    private String notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        setStatusBarColor(R.color.public_theme_color_normal);
        storeId = getIntent().getExtras().getString("store_id");
        storeId = getIntent().getStringExtra("store_id");
        pageTitle = getIntent().getStringExtra("title");
        logoUrl = getIntent().getStringExtra("logo");
        notice = getIntent().getStringExtra("notice");
        // The extras are read first because initViews uses the logo, the notice and, through
        // initTopView, the title.
        initViews();
        memberManager = new UserAssetComponent(TelnoTixMemberDetailActivity.this);
        memberManager.addListener(TelnoTixMemberDetailActivity.this);
        // The adapter built next reads memberManager.bonuses, and the "user/bonus/list" handler
        // only notifies it, so fetched rows show up through that shared list.
        memberManager.loadBonuses(Integer.parseInt(storeId));
        bonusAdapter = new RedPacketAdapter(TelnoTixMemberDetailActivity.this, memberManager.bonuses);
        initList();

    }


    @Override
    public void initTopView() {
        super.initTopView();
        titleView = (TextView) findViewById(R.id.top_view_text);
        titleView.setText(pageTitle);
        titleView.setTextColor(getResources().getColor(R.color.my_black));
        backView = (ImageView) findViewById(R.id.top_view_back);
        backView.setColorFilter(getResources().getColor(R.color.my_black));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelnoTixMemberDetailActivity.this.finish();
            }
        });
    }

    public void initViews() {
        detailImage = (ImageView) findViewById(R.id.detail_top_img);
        // The logo comes straight from the "logo" extra.
        ImageLoaderHelper.getInstance().displayImage2(detailImage, logoUrl);
        pointsTabLayout = (RelativeLayout) findViewById(R.id.rl_1);
        bonusTabLayout = (RelativeLayout) findViewById(R.id.rl_2);
        pointsTabLayout.setOnClickListener(this);
        bonusTabLayout.setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.tv_detail_name);
        nameView.setText(notice);
        listView = (TelnoTixXListView) findViewById(R.id.member_detail_listview);
        emptyView = (TelnoTixMyEmptyView) findViewById(R.id.member_detail_null_pager);
        pointsLayout = (LinearLayout) findViewById(R.id.ll_points);
        redLayout = (FrameLayout) findViewById(R.id.fl_red);

        pointsInput = (EditText) findViewById(R.id.tv_input_points);
        commitView = (TextView) findViewById(R.id.tv_commit);

        pointsTab = (TextView) findViewById(R.id.tv_1);
        bonusTab = (TextView) findViewById(R.id.tv_2);

        line1 = findViewById(R.id.line_1);
        line2 = findViewById(R.id.line_2);

        // initTopView runs after the fields above are set, and pageTitle was already read in
        // onCreate.
        initTopView();

        // Example: input " 150 " is trimmed to 150 and sent with the store id; "-5" also parses
        // and is sent unchanged.
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only input shows a toast and sends nothing. Input that is not
                // an int, such as "12a" or a value past the int range, does the same.
                if (pointsInput.getText().toString().trim().equals("")) {
                    Toast.makeText(TelnoTixMemberDetailActivity.this, "请输入积分", Toast.LENGTH_SHORT).show();
                } else {
                    int points;
                    try {
                        points = Integer.parseInt(pointsInput.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        Toast.makeText(TelnoTixMemberDetailActivity.this, "请输入积分", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    memberManager.exchangeIntegral(points, Integer.parseInt(storeId));

                }
            }
        });
    }

    public void initList() {
        listView.setAdapter(bonusAdapter);
        listView.setPullLoadEnable(true, true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this, 1);
        listView.setRefreshTime();

        bonusAdapter.setListener(new RedPacketAdapter.RedItemClickListener() {
            @Override
            public void onItemClick(View v, int positon) {
                // The tapped position is used directly as an index into memberManager.bonuses, so
                // adapter rows and list entries must stay in the same order.
                final Bonus2 bonus = memberManager.bonuses.get(positon);
                confirmDialog = new ConfirmDialog(TelnoTixMemberDetailActivity.this, "使用提示", "是否确认使用该红包");
                confirmDialog.show();
                confirmDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bonus argument is parsed as an int; a non-numeric argument throws
                        // here instead of sending a request.
                        memberManager.subtractBonus(Integer.parseInt(bonus.getArgument()));
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        Logger.logInfo("松开手滚");
                        isScrolling = true;
                        break;
                    case SCROLL_STATE_IDLE:
                        Logger.logInfo("静止");
                        isScrolling = true;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        isScrolling = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {

    }

    @Override
    public void onClick(View v) {
        // rl_1 highlights tv_1 and line_1 and shows the red layout, hiding the points input and
        // the commit button; rl_2 does the reverse. The starting state comes from the layout.
        switch (v.getId()) {
            case R.id.rl_1:
                pointsTab.setTextColor(getResources().getColor(R.color.public_theme_color_normal));
                bonusTab.setTextColor(getResources().getColor(R.color.my_black));
                line1.setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));
                line2.setBackgroundColor(getResources().getColor(R.color.my_white));
                redLayout.setVisibility(View.VISIBLE);
                pointsLayout.setVisibility(View.GONE);
                commitView.setVisibility(View.GONE);
                break;

            case R.id.rl_2:
                // Only this branch sets line_2 visible; rl_1 just recolours it white.
                line2.setVisibility(View.VISIBLE);
                pointsTab.setTextColor(getResources().getColor(R.color.my_black));
                bonusTab.setTextColor(getResources().getColor(R.color.public_theme_color_normal));
                line1.setBackgroundColor(getResources().getColor(R.color.my_white));
                line2.setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));
                redLayout.setVisibility(View.GONE);
                pointsLayout.setVisibility(View.VISIBLE);
                commitView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResponse(String code, String json, ApiResult result) {
        switch (code) {
            case "user/bonus/list":
                // Pull indicators stop even on failure; the list only refreshes on success.
                listView.stopRefresh();
                listView.stopLoadMore();
                if (result.getSucceed() == 1) {
                    listView.setRefreshTime();
                    bonusAdapter.notifyDataSetChanged();
                }
                break;
            case "user/subtract/bonus":
                if (result.getSucceed() == 1) {
                    Intent intent = new Intent(TelnoTixMemberDetailActivity.this, TelnoTixMyRedBagUseActivity.class);
                    // The "red" flag is added only after using a bonus; after a points exchange
                    // the same screen opens without it.
                    intent.putExtra("flag", "red");
                    TelnoTixMemberDetailActivity.this.startActivity(intent);
                    TelnoTixMemberDetailActivity.this.finish();
                } else {
                    // On failure the server's error description is shown and the screen stays
                    // open, so the user can try again.
                    new MessageDialog(TelnoTixMemberDetailActivity.this, result.getErrorDesc()).show();
                }
                break;
            case "user/integral":
                if (result.getSucceed() == 1) {
                    TelnoTixMemberDetailActivity.this.startActivity(new Intent(TelnoTixMemberDetailActivity.this, TelnoTixMyRedBagUseActivity.class));
                    TelnoTixMemberDetailActivity.this.finish();
                } else {
                    new MessageDialog(TelnoTixMemberDetailActivity.this, result.getErrorDesc()).show();
                }
                break;
        }
    }

}
