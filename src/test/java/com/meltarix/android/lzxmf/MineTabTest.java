/*
 * Checks the mine tab signed out and signed in, the screens its rows open, and the order list
 * fragment it switches to in place. openMine() presets the seller, launches the main screen and
 * taps the mine tab. Tests that need a user call signIn() before it, except the avatar test, which
 * signs in afterwards and replays the user/info replies by hand. Screen content is read with
 * texts() as one newline-joined string, so a single startsWith, contains or endsWith check fixes
 * the order in which values and labels appear.
 */
package com.meltarix.android.lzxmf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.telnotix.hamster.activity.TelnoTixCollectActivity;
import com.telnotix.hamster.activity.TelnoTixHelpListActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixOrderListActivity;
import com.telnotix.hamster.activity.TelnoTixSettingActivity;
import com.telnotix.hamster.fragment.TelnoTixMineFragment;
import com.telnotix.hamster.fragment.TelnoTixOrderListFragment;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.location.TelnoTixAddressManageActivity;

import org.junit.Test;

/** The mine tab and the order list it switches to. */
public class MineTabTest extends StartTest {

    /**
     * Sets the seller before launch, so start-up has a store to load instead of opening the seller
     * list.
     */
    private TelnoTixMainActivity openMine() {
        chooseSeller();
        TelnoTixMainActivity main = launch();
        click(main.findViewById(R.id.main_tabs_mine));
        return main;
    }

    @Test
    public void signedOutItOffersSignIn() {
        TelnoTixMainActivity main = openMine();
        assertEquals(View.VISIBLE, main.findViewById(R.id.minefragment_unlogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.minefragment_logined).getVisibility());
        click(main.findViewById(R.id.minefragment_unlogin_login));
        assertEquals(TelnoTixLoginActivity.class.getName(), started(main));
        // The address row also sends a signed-out user to the login screen.
        click(main.findViewById(R.id.minefragment_address));
        assertEquals(TelnoTixLoginActivity.class.getName(), started(main));
    }

    @Test
    public void signedInItShowsTheUserTheCountsTheHelpAndTheShop() {
        signIn();
        String screen = texts(openMine().findViewById(R.id.mine_scroll));
        // The screen opens with the user name and member level, then each count followed by its
        // label, in this order.
        assertTrue(screen, screen.startsWith("alice\nGold member\n200.00\n余额\n2\n红包\n1000\n积分\n"));
        assertTrue(screen, screen.contains("待发货\n1\n待收货\n1\n已完成\n"));
        assertTrue(screen, screen.contains("我的收货地址\n1\n我的收藏\n2\n"));
        assertTrue(screen, screen.contains("帮助中心\nAbout us\nDelivery\n"));
        // The shop block is the last text in the scroll view.
        assertTrue(screen, screen.endsWith("Green Grocer\n自营\n1 Fuzhong Road\n"));
    }

    @Test
    public void rightAfterSignInTheAvatarShowsWhicheverScreenAsksForItLast() {
        TelnoTixMainActivity main = openMine();
        // Signing in after the tab was built signed out leaves two user/info answers to replay by
        // hand below.
        signIn();
        // both user/info replies load the avatar, the tab's first: the main screen's call must not leave it untold
        ((TelnoTixMineFragment) main.currentFragment).onResponse("user/info", "", new ApiResult(1, ""));
        main.onResponse("user/info", "", new ApiResult(1, ""));
        settle();
        BitmapDrawable avatar = (BitmapDrawable) ((ImageView) main.findViewById(R.id.minefragment_profile_image)).getDrawable();
        // String.valueOf turns a null path into "null", so a drawable not decoded from a file
        // fails the check instead of throwing.
        assertTrue(String.valueOf(shadowOf(avatar.getBitmap()).getCreatedFromPath()).endsWith("avatar/1.img")); // not the placeholder
    }

    @Test
    public void eachRowOpensItsScreen() {
        signIn();
        TelnoTixMainActivity main = openMine();
        click(main.findViewById(R.id.minefragment_address));
        assertEquals(TelnoTixAddressManageActivity.class.getName(), started(main));
        click(main.findViewById(R.id.minefragment_favorite));
        assertEquals(TelnoTixCollectActivity.class.getName(), started(main));
        click(main.findViewById(R.id.minefragment_help));
        assertEquals(TelnoTixHelpListActivity.class.getName(), started(main));
        click(main.findViewById(R.id.minefragment_setting));
        assertEquals(TelnoTixSettingActivity.class.getName(), started(main));
        click(main.findViewById(R.id.minefragment_orders_waitrecieve));
        // The order row's intent is read whole because started() gives only the class name, and
        // this row is told apart by its "flag" extra.
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(TelnoTixOrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("shipped", orders.getStringExtra("flag"));
    }

    @Test
    public void theOrderListFiltersByStatusAndStore() {
        signIn();
        TelnoTixMainActivity main = openMine();
        // This row does not start an activity: the main screen swaps its current fragment for the
        // order list.
        click(main.findViewById(R.id.ll_orderList));
        assertTrue(main.currentFragment instanceof TelnoTixOrderListFragment);
        String orders = texts(main.findViewById(R.id.trade_list));
        // The first listing holds the finished order and not the other one.
        assertTrue(orders, orders.contains("Green Grocer\nFinished\n2024050100001\n") && !orders.contains("2024050800002"));
        click(main.findViewById(R.id.order_shouhuo));
        // Under this status filter the current store has no order, so the empty page shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.null_pager).getVisibility());
        // The title text opens a popup; pw_suoyou keeps the status filter but drops the store
        // filter, so the other order now appears and the finished one stays out.
        click(main.findViewById(R.id.top_view_texts));
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_suoyou));
        orders = texts(main.findViewById(R.id.trade_list));
        assertTrue(orders, !orders.contains("2024050100001") && orders.contains("2024050800002")); // still 待收货
    }
}
