/*
 * Shows an about screen with the app icon, name and version, plus a row that opens the app's store
 * listing. onCreate calls initViews to find and wire the views before filling them from this
 * package's PackageInfo, so that order is required. Any failure while reading or formatting the
 * package info is only logged, and the texts are left as the layout set them.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;

import java.text.SimpleDateFormat;

public class TelnoTixVersionActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView backButton;
	private TextView titleText;
	private ImageView appIcon;
	private TextView appNameText;
	private TextView appDateText;
	private LinearLayout commentLayout;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version);
		setStatusBarColor(R.color.public_theme_color_normal);
		initViews();
		
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			
			appIcon.setImageResource(R.drawable.meltarix_logo);
			// The name line joins the application label with versionName.
			appNameText.setText(pm.getApplicationLabel(pi.applicationInfo) + "" + pi.versionName);
			// The date line is made by parsing versionCode as a date and reformatting it. A
			// ParseException lands in the generic catch below.
			appDateText.setText(new SimpleDateFormat("")
					.format(new SimpleDateFormat("")
					.parse("" + pi.versionCode)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * 初始化控件
	 */
	private void initViews(){
		
		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		titleText = (TextView) findViewById(R.id.top_view_text);
		titleText.setText(getResources().getString(R.string.setting_version));
		
		appIcon = (ImageView) findViewById(R.id.version_appicon);
		appNameText = (TextView) findViewById(R.id.version_appname);
		appDateText = (TextView) findViewById(R.id.version_appdate);
		commentLayout = (LinearLayout) findViewById(R.id.version_comment);
		// Clicks on the comment row go to this activity's onClick.
		commentLayout.setOnClickListener(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.version_comment:
			// The market: URI with this package name asks an installed store app to show the
			// listing. If no app can handle it, ActivityNotFoundException is caught and only
			// logged.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
