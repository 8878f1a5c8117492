/*
 * Loads the image URL from extra "img" into the full-screen ImageView through ImageLoaderHelper's
 * displayImage2, then closes the screen when the image is tapped.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.lzxmf.R;

/**
 * Shows one image over the whole screen (extra "img": its URL); a tap closes it.
 */
public class TelnoTixFullScreenViewActivity extends BaseActivity {

	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_full_screen_view);
		imageView = (ImageView) findViewById(R.id.iv_full_screen);
		ImageLoaderHelper.getInstance().displayImage2(imageView, getIntent().getStringExtra("img"));
		// The whole view is the tap target, so a tap anywhere on the picture finishes the activity
		// and returns to the caller.
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
