/*
 * Walks through reviewing one goods item of an order. The test picks the item from the order's
 * review list, writes a rating and text on the create screen, and checks the stored order. It then
 * reopens the same screen in read mode and checks that the review shows. The intent started from
 * the list is reused for both launches, so the same goods item is written and then read.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.meltarix.android.lzxmf.R;

import org.junit.Test;

/** An order's goods to review, writing a review and reading it back. */
public class ReviewTest extends CartShopTest {

	@Test
	public void reviewAnOrdersGoodsThenReadIt() throws Exception {
		signIn();
		TelnoTixOrderDetailCommentListActivity list = launch(TelnoTixOrderDetailCommentListActivity.class, new Intent().putExtra("order_id", "1"));
		ListView rows = (ListView) list.findViewById(R.id.orderdetail_comment_list);
		// The header views come first in the adapter. Adding the header count plus one gives the
		// second goods row; with one header, that is adapter position 2.
		android.view.View second = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows);
		assertEquals(list.getString(R.string.comment_create), text(second, R.id.comment_item_edit));
		second.findViewById(R.id.comment_item_edit).performClick();
		Intent write = nextStarted(list);
		// The list starts the create screen with type 1, which is the writing mode this test fills
		// in.
		assertEquals(1, write.getIntExtra("type", -1));

		TelnoTixCommentCreateActivity create = launch(TelnoTixCommentCreateActivity.class, write);
		((RatingBar) create.findViewById(R.id.rb_comment_rank)).setRating(4);
		((EditText) create.findViewById(R.id.et_comment_content)).setText("Ripe and cheap");
		click(create, R.id.tv_comment_submit);
		assertTrue(create.isFinishing());
		// Submitting marks the second goods item of order 1 as commented in the server store; its
		// index is 1, matching the row tapped.
		assertEquals(1, server.store().order(1).getJSONArray("goods").getJSONObject(1).getInt("is_commented"));

		// A copy of the write intent with type set to 0 opens the same goods item's review for
		// reading. The text and the whole-star rating come back as they were saved.
		TelnoTixCommentCreateActivity view = launch(TelnoTixCommentCreateActivity.class, new Intent(write).putExtra("type", 0));
		assertEquals("Ripe and cheap", text(view.getWindow().getDecorView(), R.id.et_comment_content));
		assertEquals(4, (int) ((RatingBar) view.findViewById(R.id.rb_comment_rank)).getRating());
	}
}
