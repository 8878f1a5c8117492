/*
 * Drives the main screen through its five bottom tabs, its start-up requests, the network warning
 * and the back key, using the sign-in, seller and launch helpers inherited from StartTest and
 * ShopTest. Each test starts from the server seed, so state such as the cart count comes only from
 * what the test adds before launch(). shown() finds the single visible fragment, and click() waits
 * for the requests a tab makes, so each check after a click sees the finished switch.
 */
package com.meltarix.android.lzxmf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.telnotix.component.service.TelnoTixNetworkStateService;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.fragment.TelnoTixCategoryFragment2;
import com.telnotix.hamster.fragment.TelnoTixFoundFragment;
import com.telnotix.hamster.fragment.TelnoTixMineFragment;
import com.telnotix.hamster.fragment.TelnoTixShoppingCartFragment;
import com.telnotix.hamster.home.fragment.TelnoTixHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The main screen's bottom tabs, its start-up requests and leaving it. */
public class MainTabsTest extends StartTest {

    /**
     * Walks the fragment manager's fragments and returns the one that is not hidden, or null when
     * none is. It fails as soon as a second visible fragment turns up, so any check built on it
     * also proves that only one tab shows.
     */
    private static Fragment shown(TelnoTixMainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertEquals("one tab at a time", null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void eachTabShowsTheFragmentItsLabelNamesCreatedOnce() {
        signIn();
        chooseSeller();
        TelnoTixMainActivity main = launch();
        // Kept so the later return to the home tab can show that the same instance is reused.
        Fragment home = shown(main);
        assertTrue(home instanceof TelnoTixHomeFragment);
        click(main.findViewById(R.id.main_tabs_category));
        assertTrue(shown(main) instanceof TelnoTixCategoryFragment2);
        click(main.findViewById(R.id.main_tabs_order));
        assertTrue(shown(main) instanceof TelnoTixFoundFragment);
        click(main.findViewById(R.id.main_tabs_cart));
        assertTrue(shown(main) instanceof TelnoTixShoppingCartFragment);
        click(main.findViewById(R.id.main_tabs_mine));
        assertTrue(shown(main) instanceof TelnoTixMineFragment);
        click(main.findViewById(R.id.main_tabs_home));
        // Home is shown again as the very instance from start-up, and five tabs leave five
        // fragments, not six: each tab's fragment is made on its first visit and then kept.
        assertSame(home, shown(main));
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void cartAndOrderTabsAskForSignInWhenSignedOut() {
        // No signIn() here, so every tab runs signed out.
        TelnoTixMainActivity main = launch();
        started(main); // the seller list the first location fix opens
        click(main.findViewById(R.id.main_tabs_cart));
        assertEquals(TelnoTixLoginActivity.class.getName(), started(main));
        click(main.findViewById(R.id.main_tabs_order));
        assertEquals(TelnoTixLoginActivity.class.getName(), started(main));
        click(main.findViewById(R.id.main_tabs_mine));
        // The mine tab starts no screen when signed out; started() returns null because no intent
        // is left.
        assertEquals(null, started(main));
        // With no cart lines the badge stays gone rather than showing zero.
        assertEquals(View.GONE, main.cartBadge.getVisibility());
    }

    @Test
    public void startUpShowsTheCartCountOnTheBadge() {
        signIn();
        chooseSeller();
        addToCart("2", 3);
        addToCart("4", 1);
        TelnoTixMainActivity main = launch();
        assertEquals(View.VISIBLE, main.cartBadge.getVisibility());
        // The badge sums quantities, not lines: lines of 3 and 1 show "4".
        assertEquals("4", main.cartBadge.getText().toString());
    }

    @Test
    public void losingTheNetworkIsToldWhileTheMainScreenRuns() {
        launch();
        // Robolectric only records the service start, so the test takes the recorded intent and
        // creates the service from it to let it react to the broadcast below.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(TelnoTixNetworkStateService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(TelnoTixNetworkStateService.class, started).create();
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how "no connection" is set for the broadcast that follows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(app().getString(R.string.main_no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeaving() {
        TelnoTixMainActivity main = launch();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only raises the confirm dialog; the screen finishes only after OK.
        assertFalse(main.isFinishing());
        confirm();
        assertTrue(main.isFinishing());
    }
}
