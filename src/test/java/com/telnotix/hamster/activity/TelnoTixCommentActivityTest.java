/*
 * Checks the plain comment list of a goods item, opened with a goods_id extra. Goods 1 is expected
 * to have three comments, newest first; goods 2 has none, so its list shows the empty page.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.ShopTest;

import org.junit.Test;

/** The plain comment list of a goods (extra goods_id). */
public class TelnoTixCommentActivityTest extends ShopTest {

    private TelnoTixCommentActivity open(String goodsId) {
        Intent intent = new Intent(app(), TelnoTixCommentActivity.class).putExtra("goods_id", goodsId);
        return launch(TelnoTixCommentActivity.class, intent);
    }

    @Test
    public void listsTheGoodsComments() {
        TelnoTixCommentActivity activity = open("1");
        ListView list = (ListView) activity.findViewById(R.id.comment_list);
        // The list wraps its adapter with header and footer views, so the wrapped adapter counts
        // only comments.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(3, rows.getCount());
        View newest = rows.getView(0, null, list);
        assertEquals("Bruised", ((TextView) newest.findViewById(R.id.comment_content)).getText().toString());
        // The rank is drawn as five stars; this comment has one filled star.
        assertEquals("★☆☆☆☆", ((TextView) newest.findViewById(R.id.comment_rank)).getText().toString());
        // The load-more footer is hidden because all three comments arrived in one page.
        assertEquals(View.GONE, list.findViewById(R.id.xlist_footer_content).getVisibility());
    }

    @Test
    public void noCommentShowsTheEmptyPage() {
        TelnoTixCommentActivity activity = open("2");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.null_pager).getVisibility());
    }
}
