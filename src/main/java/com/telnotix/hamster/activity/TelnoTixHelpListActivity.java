/*
 * Asks MerchantHomeLoader for the help list as soon as the screen is created. Once the shop/help
 * reply succeeds, it builds a HelpSectionAdapter from the loader's helpGroups to fill the
 * sticky-header list. Replies for other endpoints are ignored; a failed one shows the server's
 * error text and leaves the list without an adapter.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.request.MerchantHomeLoader;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.HelpSectionAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 帮助中心：按分组列出帮助文章（shop/help），点一篇打开 TelnoTixHelpWebActivity。
 */
public class TelnoTixHelpListActivity extends BaseActivity implements HttpResponseListener2 {

	private StickyListHeadersListView listView;
	private MerchantHomeLoader helpLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_help_list);
		setStatusBarColor(R.color.public_theme_color_normal);
		initTopView();
		listView = (StickyListHeadersListView) findViewById(R.id.help_list);

		helpLoader = new MerchantHomeLoader(this);
		helpLoader.addListener(this);
		helpLoader.loadHelpList();
	}

	@Override
	void initTopView() {
		((TextView) findViewById(R.id.top_view_text)).setText(R.string.start_help);
		((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResponse(String endpoint, String body, ApiResult status) {
		if ("shop/help".equals(endpoint)) {
			if (status.getSucceed() == 1) {
				// helpGroups is read only here, after the success reply, so the adapter is built
				// from what the loader holds at that moment.
				listView.setAdapter(new HelpSectionAdapter(this, helpLoader.helpGroups));
			} else {
				new MessageDialog(this, status.getErrorDesc()).show();
			}
		}
	}
}
