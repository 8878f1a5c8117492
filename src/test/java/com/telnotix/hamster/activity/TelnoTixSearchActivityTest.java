/*
 * Drives the search box screen with the flag extra set as its two callers set it. A search typed
 * under flag category must start the goods list with the keywords and finish the search screen; a
 * second screen opened under flag home must then list that keyword first in its history, and
 * tapping it must start the seller search instead. The second half depends on the first, since the
 * history entry comes from the earlier search.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.ShopTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The search box, opened as the goods list (flag category) and the home page (flag home) open it. */
public class TelnoTixSearchActivityTest extends ShopTest {

    private TelnoTixSearchActivity open(String flag) {
        Intent intent = new Intent(app(), TelnoTixSearchActivity.class).putExtra("flag", flag);
        // Built directly with Robolectric rather than ShopTest's launch helper.
        return Robolectric.buildActivity(TelnoTixSearchActivity.class, intent).setup().get();
    }

    @Test
    public void searchesGoodsOrSellersByFlagAndKeepsTheHistory() {
        TelnoTixSearchActivity search = open("category");
        EditText box = (EditText) search.findViewById(R.id.search_keyword);
        box.setText("apple");
        // The search is triggered as the keyboard's search key would, through the editor action,
        // not a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent goods = shadowOf(search).getNextStartedActivity();
        assertEquals(TelnoTixGoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("apple", goods.getStringExtra("keywords"));
        // The search screen finishes itself once it has started the results.
        assertTrue(search.isFinishing());

        // A fresh screen under flag home, whose history must now hold the keyword searched above.
        search = open("home");
        ListView history = (ListView) search.findViewById(R.id.search_history_list);
        settle();
        TextView first = (TextView) history.getChildAt(0).findViewById(R.id.history_name);
        assertEquals("apple", first.getText().toString());
        // The same history entry leads to goods under flag category and to sellers under flag
        // home, with the keywords carried along.
        history.getChildAt(0).findViewById(R.id.search_item).performClick();
        Intent sellers = shadowOf(search).getNextStartedActivity();
        assertEquals(TelnoTixNewSearchActivity.class.getName(), sellers.getComponent().getClassName());
        assertEquals("apple", sellers.getStringExtra("keywords"));
    }
}
