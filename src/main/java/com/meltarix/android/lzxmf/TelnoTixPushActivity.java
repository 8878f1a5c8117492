/*
 * Lists the push messages held by PushMessageStore and opens what a tapped one points to. The
 * messages list is handed to MessageAdapter once in onCreate, and reload refills that same list in
 * place, so the adapter always draws current data. Reload runs on every onResume and on each
 * EventBus Attribute event that carries an ad value. The bus registration in onCreate is paired
 * with unregister in onDestroy. A tap finds the message by id and passes linkOf's result to
 * UrlRouter.
 */
package com.meltarix.android.lzxmf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.adapter.MessageAdapter;
import com.telnotix.hamster.model.Advertisement;
import com.telnotix.util.PushMessageStore;
import com.telnotix.util.UrlRouter;
import com.telnotix.util.event.Attribute;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The push inbox: the messages PushMessageStore keeps, newest first (MessageAdapter draws the list
 * from the end). A tap marks the message read and opens what it points to.
 */
public class TelnoTixPushActivity extends Activity implements MessageAdapter.OnMessageClickListener {

	/**
	 * This is the adapter's backing list, so reload must clear and refill it rather than assign a
	 * new list, or the adapter would keep drawing the old one.
	 */
	private ArrayList<Advertisement> messages = new ArrayList<Advertisement>();
	private MessageAdapter adapter;
	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_push_message);
		findViewById(R.id.push_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		emptyView = (TextView) findViewById(R.id.push_empty);
		adapter = new MessageAdapter(this, messages);
		adapter.setOnItemClickListener(this);
		((ListView) findViewById(R.id.push_list)).setAdapter(adapter);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		reload();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/** The application posts each push that arrives while the inbox is on top. */
	public void onEvent(Attribute attribute) {
		// Only events that carry an ad value trigger a reload.
		if (attribute.getAdValue() != null) {
			reload();
		}
	}

	private void reload() {
		messages.clear();
		messages.addAll(PushMessageStore.getInstance(this).getMessages());
		// The empty view shows only when the store returned no messages.
		emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onMessageClick(String id) {
		// The loop does not stop at the first match, so every message with this id opens its link.
		for (Advertisement message : messages) {
			// Messages without an id are skipped, and a null id argument matches none.
			if (message.getId() != null && message.getId().equals(id)) {
				UrlRouter.getInstance().openLink(this, linkOf(message));
			}
		}
	}

	/** The in-app link of the message's open type, or its web link when it has none. */
	private static String linkOf(Advertisement message) {
		String type = message.getOpenType();
		if (TextUtils.isEmpty(type)) {
			return message.getLinkUrl();
		}
		// Example: type "goods_comment" takes getCommentGoodsId, while any other non-empty type
		// such as "goods" takes getGoodsId.
		String goodsId = "goods_comment".equals(type) ? message.getCommentGoodsId() : message.getGoodsId();
		// Only the keyword is URI-encoded; the other values are concatenated as they are.
		return "open_type=" + type + "&category_id=" + message.getCategoryId() + "&goods_id=" + goodsId
				+ "&order_id=" + message.getOrderId() + "&keyword=" + Uri.encode(message.getKeyword());
	}
}
