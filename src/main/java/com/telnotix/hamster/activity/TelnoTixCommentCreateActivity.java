/*
 * Shows one order item's picture, name, spec and price from the intent extras. It then either
 * posts a rating and text through OrderCommentManager or, when type is 0, loads the existing
 * comment read-only. Both requests answer in onResponse: any failure shows its error text,
 * comment/create closes the screen with RESULT_OK, and comment/detail fills the rating bar and
 * text.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.component.request.OrderCommentManager;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * 评价订单中的一件商品；type 为 0 时只查看已写的评价
 */
public class TelnoTixCommentCreateActivity extends BaseActivity implements HttpResponseListener2 {

	private OrderCommentManager commentManager;
	private String recId;
	private RatingBar rankBar;
	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_comment_create);
		setStatusBarColor(R.color.public_theme_color_normal);

		recId = getIntent().getStringExtra("rec_id");
		// A missing type extra defaults to 1, so the screen opens for writing unless the caller
		// passes 0.
		boolean viewOnly = getIntent().getIntExtra("type", 1) == 0;

		((TextView) findViewById(R.id.top_view_text)).setText(viewOnly ? R.string.see_comment : R.string.comment_create);
		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("goods_img"), (ImageView) findViewById(R.id.iv_comment_goods));
		((TextView) findViewById(R.id.tv_comment_goods_name)).setText(getIntent().getStringExtra("goods_name"));
		((TextView) findViewById(R.id.tv_comment_goods_spec)).setText(getIntent().getStringExtra("goods_spec"));
		((TextView) findViewById(R.id.tv_comment_goods_price)).setText(getIntent().getStringExtra("goods_price"));
		rankBar = (RatingBar) findViewById(R.id.rb_comment_rank);
		contentEdit = (EditText) findViewById(R.id.et_comment_content);

		commentManager = new OrderCommentManager(this);
		commentManager.addListener(this);
		View submit = findViewById(R.id.tv_comment_submit);
		if (viewOnly) {
			// View mode turns the bar into an indicator, disables the text and hides submit, so
			// only comment/detail is ever requested.
			rankBar.setIsIndicator(true);
			contentEdit.setEnabled(false);
			submit.setVisibility(View.GONE);
			commentManager.loadComment(recId);
		} else {
			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String content = contentEdit.getText().toString().trim();
					if (TextUtils.isEmpty(content)) {
						showMessage(getString(R.string.cart_comment_empty));
					} else {
						// The rating is cut to an int and raised to at least 1: an untouched bar
						// (0) or 0.5 sends 1, and 3.5 sends 3.
						commentManager.createComment(recId, Math.max(1, (int) rankBar.getRating()), content);
					}
				}
			});
		}
	}

	@Override
	public void onResponse(String url, String json, ApiResult result) {
		if (result.getSucceed() != 1) {
			showMessage(result.getErrorDesc());
		} else if ("comment/create".equals(url)) {
			showMessage(getString(R.string.cart_comment_done));
			setResult(RESULT_OK);
			finish();
		} else if ("comment/detail".equals(url)) {
			// optInt gives 0 when rank is absent, which leaves the bar empty.
			rankBar.setRating(commentManager.commentDetail.optInt("rank"));
			contentEdit.setText(commentManager.commentDetail.optString("content"));
		}
	}

	private void showMessage(String message) {
		MessageDialog dialog = new MessageDialog(this, message);
		dialog.setGravity(Gravity.CENTER, 0, 0);
		dialog.show();
	}
}
