/*
 * Checks that the red packet list, the usage records screen and the wallet behave correctly after
 * a sign-in. Each screen is launched directly from an intent. Where a tap would open another
 * screen, the test reads the started intent instead of running that screen.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.meltarix.android.lzxmf.R;

import org.junit.Test;

/** Red packets by state, their usage records and the wallet. */
public class RedPacketsTest extends CartShopTest {

	@Test
	public void redPacketListShowsUsableThenUsedAndExpired() {
		signIn();
		TelnoTixRedpapperListActivity screen = launch(TelnoTixRedpapperListActivity.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.redpapper_list);
		// The same list view is counted on every tab. It holds two rows on the first tab and one
		// row each after tapping the second and third tabs.
		assertEquals(2, rows(list));
		click(screen, R.id.rl_2);
		assertEquals(1, rows(list));
		click(screen, R.id.rl_3);
		assertEquals(1, rows(list));

		// The top-bar button only starts the web view. The test checks the target class and the
		// title extra without launching it.
		click(screen, R.id.top_view_removebrowse);
		Intent readme = nextStarted(screen);
		assertEquals(TelnoTixWebViewActivity.class.getName(), readme.getComponent().getClassName());
		assertEquals("使用说明", readme.getStringExtra(TelnoTixWebViewActivity.EXTRA_WEBTITLE));
	}

	@Test
	public void usageRecordsListBonusesAndPoints() {
		signIn();
		// With the flag extra set to "red", the bonus list is the one shown.
		TelnoTixMyRedBagUseActivity screen = launch(TelnoTixMyRedBagUseActivity.class, new Intent().putExtra("flag", "red"));
		ListView bonuses = (ListView) screen.findViewById(R.id.redbag_listview);
		assertTrue(bonuses.isShown());
		assertEquals(1, rows(bonuses));
		// The points list is not checked for visibility, only for content, so it is filled on
		// launch as well.
		ListView points = (ListView) screen.findViewById(R.id.score_listview);
		assertTrue(rows(points) > 0);
	}

	@Test
	public void walletShowsBalanceAndOpensRedPackets() {
		signIn();
		TelnoTixMyPurseActivity screen = launch(TelnoTixMyPurseActivity.class, new Intent());
		// The balance text must match the signed-in user's balance as the application object holds
		// it.
		assertEquals(app().getUserInfo().getBalance(), text(screen.getWindow().getDecorView(), R.id.my_purse));
		click(screen, R.id.mypurse_redpaper_item);
		assertEquals(TelnoTixRedpapperListActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}
}
