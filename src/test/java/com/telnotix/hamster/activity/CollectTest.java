/*
 * Checks the favourites screen against the seed user's two favourites. A row opens its goods page,
 * and a row's delete button removes that row after the confirm dialog. In edit mode the footer
 * selects all, unselects all and deletes the selection. Row counts come from the list adapter
 * after the requests have settled.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;

import org.junit.Test;

/** Favourites: the list, opening one, deleting one, and deleting all in edit mode. */
public class CollectTest extends AccountScreenTest {

    @Test
    public void favouriteOpensAndIsDeleted() {
        signIn();
        Activity collect = launch(TelnoTixCollectActivity.class, null);
        assertEquals(2, rows(collect, R.id.collect_list));
        assertEquals(View.GONE, collect.findViewById(R.id.xlist_footer_content).getVisibility()); // one page only
        row(collect, R.id.collect_list, 1).performClick();
        // The second row is goods 6, passed to the detail page as goods_id.
        assertEquals("6", opened(collect, TelnoTixGoodsDetailActivity.class).getIntent().getStringExtra("goods_id"));

        row(collect, R.id.collect_list, 0).findViewById(R.id.collect_item_delete).performClick();
        confirm();
        assertEquals(1, rows(collect, R.id.collect_list));
        assertEquals("Baguette", ((TextView) row(collect, R.id.collect_list, 0).findViewById(R.id.collect_item_name)).getText().toString());
    }

    @Test
    public void editModeDeletesAllSelected() {
        signIn();
        Activity collect = launch(TelnoTixCollectActivity.class, null);
        TextView edit = (TextView) collect.findViewById(R.id.top_right_edit);
        assertEquals("编辑", edit.length() == 0 ? edit.getHint() : edit.getText().toString()); // an empty text shows the hint
        click(edit);
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, collect.findViewById(R.id.collect_delete_status).getVisibility());
        click(collect, R.id.collect_footer_checkall);
        // texts lists the footer's visible TextViews one per line, so the selected count shows in
        // the middle lines. It reads 2 after select all and 0 after the second tap.
        assertEquals("全选\n(\n2)\n删除\n", texts(collect.findViewById(R.id.collect_delete_status)));
        click(collect, R.id.collect_footer_checkall);
        assertEquals("全选\n(\n0)\n删除\n", texts(collect.findViewById(R.id.collect_delete_status)));
        // A third tap selects both again, so the delete removes every favourite. That leaves the
        // empty page shown and the footer hidden.
        click(collect, R.id.collect_footer_checkall);
        click(collect, R.id.collect_footer_delete);
        confirm();
        assertEquals(0, rows(collect, R.id.collect_list));
        assertEquals(View.GONE, collect.findViewById(R.id.collect_delete_status).getVisibility());
        assertEquals(View.VISIBLE, collect.findViewById(R.id.null_pager).getVisibility());
    }
}
