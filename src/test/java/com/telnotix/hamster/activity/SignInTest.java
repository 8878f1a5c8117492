/*
 * Tests the login screen's flows against the server: password, QQ and WeChat sign-in, binding an
 * unbound QQ account, registering and resetting a password. Platform accounts are injected with
 * UMShareAPI.setPlatformAccount and cleared after each test. Sub-screens (bind, register, reset)
 * are opened from login. Their result is handed back with receiveResult, after which login
 * finishes with a login=true result.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import com.meltarix.android.lzxmf.R;
import com.telnotix.util.LoginBgDownloader;
import com.telnotix.util.PreferenceUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Sign-in by password, by QQ (bound, or bound on the spot), registering and resetting the password. */
public class SignInTest extends AccountScreenTest {

    private Activity login() {
        return launch(TelnoTixLoginActivity.class, null);
    }

    @After
    public void noPlatformAccount() {
        // Both platforms are cleared so that an account set by one test cannot sign in during the
        // next.
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.QQ, null);
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, null);
    }

    /** The start's graphics mode: the cached login background is decoded from its file as the screen opens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensOverTheCachedBackgroundUnderNativeGraphics() {
        // The test waits until the background file is cached. Under native graphics the login
        // screen then decodes it into a BitmapDrawable as it opens.
        waitUntil(LoginBgDownloader::isLoginBackgroundCached);
        assertTrue(login().findViewById(R.id.root_view).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void passwordSignIn() {
        Activity login = login();
        assertVolumeKeyPasses(login);
        // An empty name is refused locally with a toast before any request is made.
        click(login, R.id.login_login);
        assertEquals(app().getString(R.string.register_user_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_name, USER);
        type(login, R.id.login_password, "wrong");
        click(login, R.id.login_login);
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        // A failed sign-in leaves uid empty.
        assertEquals("", app().getSharedPreferences("userInfo", 0).getString("uid", ""));

        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.login_login);
        assertTrue(login.isFinishing());
        // A successful sign-in finishes login with RESULT_OK and a login=true extra for the screen
        // that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("login", false));
        assertSignedInAs(USER);
        // the next visit offers the name typed last
        assertEquals(USER, ((EditText) login().findViewById(R.id.login_name)).getText().toString());
    }

    @Test
    public void qqSignInOfABoundAccount() {
        Map<String, String> account = new HashMap<>();
        // The server has openid-alice bound to USER. The QQ screen name is saved under
        // myscreen_name.
        account.put("openid", "openid-alice");
        account.put("screen_name", "Alice QQ");
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.QQ, account);
        Activity login = login();
        click(login, R.id.qq_login);
        assertTrue(login.isFinishing());
        assertSignedInAs(USER);
        assertEquals("Alice QQ", PreferenceUtil.getString(app(), "userInfo", "myscreen_name"));
    }

    @Test
    public void weChatSignsInByItsUnionId() {
        Map<String, String> account = new HashMap<>();
        account.put("openid", "wx-app-openid");
        // WeChat is matched by unionid rather than openid: the unionid here is the id bound to
        // USER, while the openid is not. Its screen name is saved under nick_name.
        account.put("unionid", "openid-alice");
        account.put("screen_name", "Alice WX");
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, account);
        Activity login = login();
        click(login, R.id.wx_login);
        assertTrue(login.isFinishing());
        assertSignedInAs(USER);
        assertEquals("Alice WX", PreferenceUtil.getString(app(), "userInfo", "nick_name"));
    }

    @Test
    public void qqAccountNotBoundIsBoundToASignIn() {
        Map<String, String> account = new HashMap<>();
        account.put("openid", "openid-new");
        account.put("screen_name", "New QQ");
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.QQ, account);
        Activity login = login();
        click(login, R.id.qq_login);
        // An unbound QQ account signs no one in and opens the bind screen instead.
        assertEquals("", app().getSharedPreferences("userInfo", 0).getString("uid", ""));

        Activity bind = opened(login, TelnoTixOuterLoginBindActivity.class);
        type(bind, R.id.bind_name, USER);
        type(bind, R.id.bind_password, PASSWORD);
        click(bind, R.id.bind_submit);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertSignedInAs(USER);
        // The bind result is handed back to login, which then finishes with login=true as after a
        // password sign-in.
        shadowOf(login).receiveResult(new Intent(login, TelnoTixOuterLoginBindActivity.class), Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertTrue(login.isFinishing());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("login", false));

        // the QQ account now signs in by itself
        app().getSharedPreferences("userInfo", 0).edit().clear().commit();
        Activity again = login();
        click(again, R.id.qq_login);
        assertTrue(again.isFinishing());
        assertSignedInAs(USER);
    }

    @Test
    public void registerSignsTheNewUserIn() {
        Activity login = login();
        click(login, R.id.login_register);
        Activity register = opened(login, TelnoTixGetCodeActivity.class);
        type(register, R.id.get_code_mobile, "13900000002");
        click(register, R.id.get_code_send);
        assertEquals(app().getString(R.string.account_code_sent), ShadowToast.getTextOfLatestToast());
        // sentCode reads the verification code the server recorded for that mobile number.
        type(register, R.id.get_code_code, server.store().sentCode("13900000002"));
        type(register, R.id.get_code_name, "bob");
        type(register, R.id.get_code_password, "bobsecret");
        click(register, R.id.get_code_submit);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Registering also signs the new user in, before login sees the result.
        assertSignedInAs("bob");

        shadowOf(login).receiveResult(new Intent(login, TelnoTixGetCodeActivity.class), Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertTrue(login.isFinishing());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("login", false));
    }

    @Test
    public void forgottenPasswordIsResetByTextedCode() {
        Activity login = login();
        click(login, R.id.login_getpassword);
        Activity reset = opened(login, TelnoTixGetPasswordActivity.class);
        type(reset, R.id.get_password_mobile, "13800000001");
        click(reset, R.id.get_password_send);
        type(reset, R.id.get_password_code, "0");
        type(reset, R.id.get_password_new, "newsecret");
        click(reset, R.id.get_password_submit);
        // A wrong code is rejected with the server's message, and the form stays open for a retry.
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.get_password_code, server.store().sentCode("13800000001"));
        click(reset, R.id.get_password_submit);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // This mobile number belongs to USER, so resetting its password signs USER in.
        assertSignedInAs(USER);
        shadowOf(login).receiveResult(new Intent(login, TelnoTixGetPasswordActivity.class), Activity.RESULT_OK, shadowOf(reset).getResultIntent());
        assertTrue(login.isFinishing());
    }
}
