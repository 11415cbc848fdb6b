package com.belmevio.shoppingguide;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.belmevio.shoppingguide.ui.activity.IndexActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a local mock API the app is pointed at, starting IndexActivity on a tab,
 * and waiting for background work while the main looper is idled.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts a mock API answering through the dispatcher and points the app at it. */
    public static MockWebServer mockApi(Dispatcher dispatcher) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(dispatcher);
        server.start();
        System.setProperty("api.base.url", server.url("/").toString());
        return server;
    }

    /** Starts the app and opens the tab at the index (IndexActivity.TAB_*). */
    public static IndexActivity start(int tab) {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.selectTab(tab);
        idle();
        return activity;
    }

    /** The screen shown for a tab. */
    public static Fragment screen(IndexActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after five seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
