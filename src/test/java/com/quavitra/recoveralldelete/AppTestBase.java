package com.quavitra.recoveralldelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.quavitra.recoveralldelete.Adclass.InterstitialAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Runs each test in the app as Android starts it (the manifest's Application) with the device
 * online. Static state that the app keeps between screens is reset first, since Robolectric keeps
 * it from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        InterstitialAds.AdRequestFlag = false;
        InterstitialAds.AdLoadedFlag = false;
        InterstitialAds.customFlag = false;
        // AsyncTasks work in place; what they post runs when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs what is posted to the main looper within the next millis. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen that was started last, or null; each call takes one. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected void assertOpened(Class<? extends Activity> screen) {
        Intent intent = nextStarted();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** After layout, the view shows on the screen: it has room, and nothing pushes it off. */
    protected static void assertShown(View view) {
        idle(100);
        assertTrue(view.getGlobalVisibleRect(new Rect()));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        idle(0);
    }
}
