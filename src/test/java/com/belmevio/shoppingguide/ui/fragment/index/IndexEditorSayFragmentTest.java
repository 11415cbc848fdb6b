/*
 * Robolectric tests of the index activity's editor tab. Each test starts the activity on that tab
 * against a mock API that answers 404 to every request, then drives the fragment's WebView through
 * its Robolectric shadow. The shadow records loads, reloads and goBack calls, and it hands out the
 * WebChromeClient and WebViewClient the fragment installed. The tests call those callbacks by hand
 * to check the progress bar, the pull-to-refresh layout, the error panel and the back key, with no
 * real page ever loading.
 */
package com.belmevio.shoppingguide.ui.fragment.index;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belmevio.shoppingguide.AppTestSupport;
import com.belmevio.shoppingguide.ui.activity.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexEditorSayFragmentTest {

    private MockWebServer api;
    private IndexActivity activity;
    private IndexEditorSayFragment screen;
    private WebView web;
    private ShadowWebView shadow;
    private String pageUrl;

    @Before
    public void setUp() throws Exception {
        // Every request gets a 404, so nothing the tests check comes from page content; loading is
        // seen only through the shadow.
        api = AppTestSupport.mockApi(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        // The first test expects the fragment to have loaded exactly this URL: the mock server's
        // root followed by editor/index.html.
        pageUrl = api.url("/") + "editor/index.html";
        activity = AppTestSupport.start(IndexActivity.TAB_EDITOR);
        screen = (IndexEditorSayFragment) AppTestSupport.screen(activity);
        web = screen.getWebView();
        shadow = shadowOf(web);
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void loadsTheEditorsPageWithAProgressBarThatFollowsIt() {
        assertEquals(pageUrl, shadow.getLastLoadedUrl());
        // Calling onProgressChanged by hand stands in for a page load: 40 must show as 40 with the
        // bar visible, and 100 must hide it.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, screen.getProgressBar().getProgress());
        assertEquals(View.VISIBLE, screen.getProgressBar().getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, screen.getProgressBar().getVisibility());
    }

    @Test
    public void pullReloadsAndStopsTheSpinner() {
        // The fragment's refresh listener is expected to run within this call, reload once and
        // turn refreshing off before it returns.
        screen.getSwipeToLoadLayout().setRefreshing(true);
        assertEquals(1, shadow.getReloadInvocations());
        assertFalse(screen.getSwipeToLoadLayout().isRefreshing());
    }

    @Test
    public void failedPageShowsTheErrorPanelWhoseButtonLoadsAgain() {
        // This changes the last loaded URL first, so the check after the click proves the button
        // loaded pageUrl again and is not just seeing the load from setUp.
        web.loadUrl("about:blank");
        shadow.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", pageUrl);
        assertTrue(screen.getLinearLayout().isShown());
        screen.getButton().performClick();
        assertEquals(View.GONE, screen.getLinearLayout().getVisibility());
        assertEquals(pageUrl, shadow.getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageElseLeavesTheApp() {
        // With a page history, one press must call goBack and keep the activity; after that, with
        // no history, the count stays at 1 and the activity finishes.
        shadow.setCanGoBack(true);
        pressBack();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadow.setCanGoBack(false);
        pressBack();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    /**
     * A full down-and-up press is sent because Activity acts on back at the key-up that follows a
     * tracked key-down.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppTestSupport.idle();
    }
}
