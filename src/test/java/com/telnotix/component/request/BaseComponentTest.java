/*
 * Covers two reply paths shared by the request classes, seen through CartController. An error
 * reply after the server forgets the session wipes every copy of the login and the cart count. A
 * failed status reaches the caller with its error code and is shown as a toast.
 */
package com.telnotix.component.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.meltarix.android.lzxmf.R;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BaseComponentTest extends RequestTest {

    @Test
    public void anUnknownTokenClearsTheLogin() {
        signIn();
        CartController cart = new CartController(app());
        call(cart, "cart/create", () -> cart.addToCart("2", null, 1, "", ""));
        assertEquals(1, app().getItemCount());
        // The token the cart still holds is now unknown to the server.
        server.reset(); // the server forgets the session

        assertEquals(100, call(cart, "cart/list", () -> cart.requestCart(false, false)).getErrorCode());
        // The default "x" shows the keys were written as empty, not removed.
        assertEquals("", app().getSharedPreferences("userInfo", 0).getString("sid", "x"));
        assertEquals("", app().getSharedPreferences("userInfo", 0).getString("uid", "x"));
        assertEquals("", UserSession.getInstance().getSid());
        assertEquals("", cart.getToken());
        assertNull(app().getUserInfo().getName());
        assertEquals(0, app().getItemCount());
    }

    @Test
    public void aFailedStatusReachesTheListenerAndIsShown() {
        signIn();
        CartController cart = new CartController(app());
        ApiResult status = call(cart, "cart/create", () -> cart.addToCart("5", null, 1, "", "")); // Cucumber: out of stock
        assertEquals(0, status.getSucceed());
        assertEquals(10008, status.getErrorCode());
        assertEquals(app().getString(R.string.understock), ShadowToast.getTextOfLatestToast());
        // The refused add leaves the cart count at 0.
        assertEquals(0, cart.cartNumber);
    }
}
