package com.meltarix.android.lzxmf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.adapter.MessageAdapter;
import com.telnotix.hamster.model.Advertisement;
import com.telnotix.util.PushMessageStore;
import com.telnotix.util.UrlRouter;
import com.telnotix.util.event.Attribute;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The push inbox: the messages PushMessageStore keeps, newest first. A tap marks a message read
 * (MessageAdapter) and opens what it points to.
 */
public class TelnoTixPushActivity extends BaseActivity {

	private TelnoTixTopView topView;
	private ListView messageList;
	private TextView emptyText;
	private MessageAdapter adapter;
	private ArrayList<Advertisement> messages = new ArrayList<Advertisement>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push);
		setStatusBarColor(R.color.public_theme_color_normal);

		topView = (TelnoTixTopView) findViewById(R.id.push_topview);
		topView.setTitleText(R.string.push_title);
		topView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		emptyText = (TextView) findViewById(R.id.push_empty);
		messageList = (ListView) findViewById(R.id.push_list);
		adapter = new MessageAdapter(this, messages);
		adapter.setOnItemClickListener(new MessageAdapter.OnMessageClickListener() {
			@Override
			public void onMessageClick(String id) {
				for (Advertisement message : messages) {
					if (id.equals(message.getId())) {
						open(message);
					}
				}
			}
		});
		messageList.setAdapter(adapter);

		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadMessages();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/** A push arrived or a push popup closed while this screen is on top. */
	public void onEvent(Attribute attribute) {
		loadMessages();
	}

	private void loadMessages() {
		messages.clear();
		messages.addAll(PushMessageStore.getInstance(this).getMessages());
		adapter.notifyDataSetChanged();
		emptyText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** Opens the screen the message names by its open type, else its link. */
	private void open(Advertisement message) {
		String openType = message.getOpenType();
		String link = null;
		if ("goods_list".equals(openType) || "category".equals(openType)) {
			link = "open_type=" + openType + "&category_id=" + message.getCategoryId();
		} else if ("goods_comment".equals(openType)) {
			link = "open_type=goods_comment&goods_id=" + message.getCommentGoodsId();
		} else if ("goods_detail".equals(openType)) {
			link = "open_type=goods_detail&goods_id=" + message.getGoodsId();
		} else if ("orders_detail".equals(openType)) {
			link = "open_type=orders_detail&order_id=" + message.getOrderId();
		} else if ("search".equals(openType)) {
			link = "open_type=search&keyword=" + android.net.Uri.encode(message.getKeyword());
		} else if (!TextUtils.isEmpty(message.getLinkUrl())) {
			link = message.getLinkUrl();
		} else if (!TextUtils.isEmpty(message.getUrl())) {
			link = message.getUrl();
		}
		if (link != null) {
			UrlRouter.getInstance().openLink(this, link);
		}
	}
}
