/*
 * Opens the product comments screen for goods 1 and checks the counts on its five type tabs and
 * the authors listed under some of them. The helper reads the visible tab by walking the fragment
 * manager for the one fragment that is not hidden, so tab clicks are checked by what that
 * fragment's list then holds.
 */
package com.telnotix.hamster.goods;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.ShopTest;

import org.junit.Test;

/** Product comments by type, opened as the goods page's comment row opens it (extra goods_id). */
public class TelnoTixProductCommonActivityTest extends ShopTest {

    /** The comment authors shown by the list of the visible tab. */
    private static String authors(TelnoTixProductCommonActivity activity) {
        // settle() runs before the fragments are walked, so the read follows any pending tab
        // switch.
        settle();
        StringBuilder names = new StringBuilder();
        // Hidden fragments are skipped; authors come only from the tab on show.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                ListView list = (ListView) f.getView().findViewById(R.id.comment_type_list);
                // The list's adapter is a HeaderViewListAdapter, and unwrapping it keeps header
                // and footer rows out of the count and the positions.
                android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
                for (int i = 0; i < rows.getCount(); i++) {
                    names.append(text(rows.getView(i, null, list), R.id.comment_author)).append(' ');
                }
            }
        }
        // Names are joined with a space each, and trim drops the last one.
        return names.toString().trim();
    }

    @Test
    public void countsEachTypeAndListsItsComments() {
        Intent intent = new Intent(app(), TelnoTixProductCommonActivity.class).putExtra("goods_id", "1");
        TelnoTixProductCommonActivity activity = launch(TelnoTixProductCommonActivity.class, intent);
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.comment_list_tablayout);
        // The first tab counts 3 comments and each of the other four counts 1.
        String[] counts = {"3", "1", "1", "1", "1"};
        for (int i = 0; i < 5; i++) {
            assertEquals(counts[i], text(tabs.getChildAt(i), R.id.comment_tab_count));
        }
        // The first tab lists all three authors in the order dave, carol, bob.
        assertEquals("dave carol bob", authors(activity));
        // Tab 3 lists dave alone and tab 4 lists bob alone.
        tabs.getChildAt(3).performClick();
        assertEquals("dave", authors(activity));
        tabs.getChildAt(4).performClick();
        assertEquals("bob", authors(activity));
    }
}
