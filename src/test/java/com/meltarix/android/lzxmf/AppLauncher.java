/*
 * Runs the whole app inside Robolectric against ShopServer for a look by hand. The server starts
 * once per class, then the app is created and given time to finish its startup requests. Next, the
 * launcher activity is built and resumed, and its visible texts, any activities it started and, on
 * request, a bitmap of its window are written to standard output or a file. Nothing is asserted; a
 * problem shows only as an exception.
 */
package com.meltarix.android.lzxmf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/**
 * Starts the app from one command line, as its host would: the stand-in shop server, then the
 * manifest's launcher activity. Prints the texts on screen and, with -Dlaunch.png=path, writes a
 * screenshot. Not a test: its name keeps it out of Surefire's default run.
 * mvn -q test -Dtest=AppLauncher [-Dlaunch.png=target/launch.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xxhdpi")
public class AppLauncher {

    /**
     * Shared between the class-level setup, the test and the teardown.
     */
    private static ShopServer server;

    /** Runs before the application is created, so the app's first request already reaches the server. */
    @BeforeClass
    public static void startServer() {
        server = ShopServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launch() throws Exception {
        // Robolectric has created the application before the test body runs; settle lets its
        // startup requests reach the server and their replies arrive before any activity exists.
        Application app = RuntimeEnvironment.getApplication();
        settle();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Taken from the manifest's launch intent rather than named here, and asSubclass fails
        // with ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through creation to resumed and visible, so its views are
        // measured and laid out before they are read or drawn.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // A second settle, for the requests the activity itself sent while starting.
        settle();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launched: " + launcher.getName() + " against " + server.baseUrl());
        View root = activity.getWindow().getDecorView();
        print(root);
        // Each getNextStartedActivity call removes one intent, so the loop drains them in the
        // order they were started.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            System.out.println("it started on top: " + next.getComponent().getClassName());
        }
        String png = System.getProperty("launch.png");
        if (png != null && !png.isEmpty()) {
            // The bitmap takes the decor view's laid-out size, which comes from the @Config
            // qualifiers: 360×640 dp at xxhdpi's factor of 3 is a 1080×1920 px screen.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // NATIVE graphics mode is what makes draw produce real pixels here.
            root.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(png);
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screenshot: " + png);
        }
    }

    /** Lets the app's requests, replies and follow-up requests run until they are done. */
    private static void settle() throws InterruptedException {
        // Sixty rounds of 50 ms give about 3 s of real time. Sleeping lets replies from the
        // server's threads come back, and idle runs the callbacks they posted to the main looper,
        // including any follow-up requests.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final idle, for callbacks posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            // Gives, for example, " #main_tabs_cart".
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            // An id that is not backed by a resource entry gets no suffix.
            return "";
        }
    }

    private static void print(View view) {
        // Prints only text that is actually on screen: shown, with a non-empty visible rectangle,
        // and not blank.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + idName(view) + ": " + ((TextView) view).getText());
        }
        // Depth-first in child order, so lines follow the layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
