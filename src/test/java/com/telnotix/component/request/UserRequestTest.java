/*
 * Signs in through UserRequest and checks that the session and the user name land everywhere the
 * app reads them: the userInfo prefs, UserSession, CartController's token, the app's user and the
 * stored UserInfo object.
 */
package com.telnotix.component.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import com.telnotix.hamster.model.UserInfo;
import com.telnotix.hamster.model.UserSession;
import com.telnotix.util.PreferenceUtil;

import org.junit.Test;

public class UserRequestTest extends RequestTest {

    @Test
    public void signInKeepsTheSessionAndUserWhereTheAppReadsThem() {
        UserRequest request = new UserRequest(app());
        // call waits for the user/signin status; a getSucceed of 1 is what the sign-in is asserted
        // to return.
        assertEquals(1, call(request, "user/signin", () -> request.login(USER, PASSWORD)).getSucceed());
        SharedPreferences prefs = app().getSharedPreferences("userInfo", 0);
        String sid = prefs.getString("sid", "");
        // The sid is checked to be non-empty first, so the comparisons below cannot pass on two
        // empty strings.
        assertFalse(sid.isEmpty());
        assertEquals(sid, UserSession.getInstance().getSid());
        assertEquals(prefs.getString("uid", ""), UserSession.getInstance().getUid());
        // every component sends this token, and the server knows it
        assertEquals(sid, new CartController(app()).getToken());
        assertEquals(USER, prefs.getString("uname", ""));
        assertEquals(USER, app().getUserInfo().getName());
        assertEquals(USER, ((UserInfo) PreferenceUtil.getObject(app(), "userInfo", "userInfo")).getName());
    }
}
