/*
 * Wallet screen that shows the user's balance, bonus count and integral from
 * application.getUserInfo(). The red-paper row opens the red-packet list and the integral row
 * opens the red-bag-use screen. The values are filled once during setup, only when the user info
 * has a non-empty id, and again when a successful "user/info" response arrives in onResponse. A
 * failed response disables all three rows and hides the red-paper icon.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.request.UserManager;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.Bonus;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TelnoTixMyPurseActivity extends BaseActivity implements HttpResponseListener2 {

    private ImageView backButton;
    ArrayList<Bonus> purseItems;

    private LinearLayout purseItem, redpaperItem,  integralItem, extraItem;
    private TextView titleText;
    private TextView purseText, redpaperText,  integralText;

    private UserManager accountManager;
    private ImageView  redpaperIcon;
    Resources resources;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_purse);
        setStatusBarColor(R.color.public_theme_color_normal);
        // initTopView runs before initViews and also assigns resources, so the title and back
        // button are set up first.
        initTopView();

        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initTopView() {

        resources = getBaseContext().getResources();

        titleText = (TextView) findViewById(R.id.top_view_text);
        titleText.setText("");

        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        purseItem = (LinearLayout) findViewById(R.id.mypurse_purse_item);
        redpaperItem = (LinearLayout) findViewById(R.id.mypurse_redpaper_item);
        integralItem = (LinearLayout) findViewById(R.id.mypurse_integral_item);

        purseText = (TextView) findViewById(R.id.my_purse);
        redpaperText = (TextView) findViewById(R.id.my_redpaper);
        redpaperIcon = (ImageView) findViewById(R.id.iv_redpager);
        integralText = (TextView) findViewById(R.id.my_integral);


        redpaperItem.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(TelnoTixMyPurseActivity.this, TelnoTixRedpapperListActivity.class);
                                                startActivity(intent);
                                            }
                                        }

        );

        integralItem.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(TelnoTixMyPurseActivity.this, TelnoTixMyRedBagUseActivity.class);
                                                startActivity(intent);
                                            }
                                        }

        );


        //判断是否登录
        if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {
            refreshBalance();
        }

    }

    private void refreshBalance() {
        purseText.setText(application.getUserInfo().getBalance());
        redpaperText.setText(application.getUserInfo().getBonusCount());
        integralText.setText(application.getUserInfo().getIntegral());

        // All rows are re-enabled on each refresh, so a disabled state from an earlier failed
        // response or a zero bonus count does not carry over.
        purseItem.setEnabled(true);
        redpaperItem.setEnabled(true);
        integralItem.setEnabled(true);

        // The comparison is on the string, so only exactly "0" counts as empty: "0" disables the
        // red-paper row and removes its icon, while "3" keeps it enabled.
        if ("0".equals(application.getUserInfo().getBonusCount())) {
            redpaperItem.setEnabled(false);
            redpaperIcon.setVisibility(View.GONE);
        } else {
            redpaperItem.setEnabled(true);
            integralText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters from the default EventBus before the base class tears the activity down.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onResponse(String code, String Url, ApiResult result) {
        if ("user/info".equals(code)) {
            if (result.getSucceed() == 1) {
                refreshBalance();
            } else {
                // On failure all three rows stop reacting to taps; the icon is set to INVISIBLE,
                // so it keeps its space, unlike the GONE used for a zero bonus count.
                purseItem.setEnabled(false);
                redpaperItem.setEnabled(false);
                integralItem.setEnabled(false);
                redpaperIcon.setVisibility(View.INVISIBLE);
            }

        }
    }
}
