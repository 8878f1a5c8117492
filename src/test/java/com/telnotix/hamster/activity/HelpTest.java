/*
 * Checks the help centre list, whose articles are grouped under sticky headers, and two article
 * screens that render their body in a WebView. The body is read back from Robolectric's record of
 * the last loadDataWithBaseURL call.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;

import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The help centre's grouped articles, and an article as the help list and the mine tab's shop entries open it. */
public class HelpTest extends AccountScreenTest {

    private static String article(Activity a) {
        // Only the HTML data is returned, not the base URL.
        return shadowOf((WebView) a.findViewById(R.id.article_webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void helpListOpensAnArticle() {
        Activity help = launch(TelnoTixHelpListActivity.class, null);
        StickyListHeadersListView list = (StickyListHeadersListView) help.findViewById(R.id.help_list);
        // Three articles in all, counted by the sticky list's adapter.
        assertEquals(3, list.getAdapter().getCount());
        // The header of position 1 names that article's group.
        View header = list.getAdapter().getHeaderView(1, null, list.getWrappedList());
        assertEquals("Shopping guide", ((TextView) header.findViewById(R.id.text1)).getText().toString());

        // Row 1's item opens its article in the help web screen.
        View row = list.getAdapter().getView(1, null, list.getWrappedList());
        row.findViewById(R.id.shophelp_item).performClick();
        Activity article = opened(help, TelnoTixHelpWebActivity.class);
        assertEquals("Orders are delivered within two hours.", article(article));
    }

    @Test
    public void shopInfoArticleShowsItsTitle() {
        // The title comes from the intent's title extra and is shown in the top bar.
        Intent intent = new Intent(app(), TelnoTixInfoWebActivity.class).putExtra("id", 3).putExtra("title", "Returns");
        Activity article = launch(TelnoTixInfoWebActivity.class, intent);
        assertEquals("Returns", ((TextView) article.findViewById(R.id.top_view_text)).getText().toString());
        assertEquals("Fresh goods can be returned on delivery.", article(article));
    }
}
