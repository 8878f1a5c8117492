package com.meltarix.android.lzxmf;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.component.request.CartController;
import com.telnotix.component.request.UserRequest;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Base of the app's Robolectric tests: the stand-in shop server runs before the application is created (it points
 * AppConstants.getApiBaseUrl() at itself) and is back at its seed for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    /** The seed account of the stand-in server. */
    protected static final String USER = "alice";
    protected static final String PASSWORD = "secret123";

    protected static ShopServer server;

    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ShopServer.start();
        }
    }

    @Before
    public void resetServer() throws ReflectiveOperationException {
        server.reset();
        // a test in its own sandbox (another graphics mode) started its own server and pointed the app at it
        System.setProperty(ShopServer.BASE_URL_PROPERTY, server.baseUrl());
        // ButterKnife's click debounce is one static flag, turned back on by a task on the looper: a tap at the end of
        // an earlier test can leave it off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // nineoldandroids keeps running animations in static lists and schedules no frame while they hold one: an
        // animation cut off at the end of an earlier test would stop every later one.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    /** Ends the screens a test started (they leave the event bus). */
    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    protected TelnoTixApplication app() {
        return (TelnoTixApplication) RuntimeEnvironment.getApplication();
    }

    /** Signs in with the seed account through the app's own request, as the login screen does. */
    protected void signIn() {
        new UserRequest(app()).login(USER, PASSWORD);
        waitUntil(() -> !app().getSharedPreferences("userInfo", 0).getString("uid", "").isEmpty());
    }

    /** Starts a screen with the intent its caller sends (null: no extras) and waits for its first requests. */
    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen,
                intent == null ? new Intent(app(), screen) : intent.setClass(app(), screen));
        started.add(controller);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Puts goods into the signed-in user's cart as the goods pages do (cart/create). */
    protected void addToCart(String goodsId, int number) {
        new CartController(app()).addToCart(goodsId, new ArrayList<String>(), number, "", "");
        settle();
    }

    /** Runs the main looper until the condition holds (responses arrive on it from the transport's threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            sleep(10);
        }
    }

    /**
     * Runs the main looper until the server has had no request for a while (the app's own timer threads may keep
     * posting to the looper, so its emptiness is no sign of quiet).
     */
    protected static void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 15 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
            quiet = server.busy() ? 0 : quiet + 1;
        }
    }

    /** Clicks, then waits for the requests the click makes. */
    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /** Clicks the screen's view of that id, then waits for the requests the click makes. */
    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Presses OK in the confirm dialog on screen. */
    protected static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok));
    }

    /** The text of the TextView of that id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's TextView of that id. */
    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The texts on screen under the view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Fails when the screen keeps a volume key press from the system. */
    protected static void assertVolumeKeyPasses(Activity screen) {
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    /** Moves the main looper's clock on (timers, delayed posts). */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
