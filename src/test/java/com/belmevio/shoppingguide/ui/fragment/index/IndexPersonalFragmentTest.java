/*
 * Robolectric tests of the personal tab. A mock API answers /api/version with version 1.1.0, a
 * code the test chooses and a download URL, and gives 404 for any other path. setUp writes 2048
 * bytes into the image disk cache so the cache row has a known size. open() starts the activity on
 * this tab, and clickAndWaitForPage clicks a row and waits for the view intent it starts for
 * result. The tests cover cache size and clearing, the update check, the page rows and sharing.
 */
package com.belmevio.shoppingguide.ui.fragment.index;

import android.content.Intent;
import android.view.View;

import com.belmevio.shoppingguide.AppTestSupport;
import com.belmevio.shoppingguide.ui.activity.IndexActivity;
import com.dataoke.shoppingguide.app511819.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalFragmentTest {

    private MockWebServer api;
    /**
     * The test sets this code and the server reads it: with 2 the app (showing 1.0.0) reports
     * 1.1.0 as available, and with 1 it says it is up to date. It is volatile because the server's
     * dispatch thread reads it.
     */
    private volatile int latestCode = 2;
    private IndexActivity activity;
    private IndexPersonalFragment screen;
    private File cached;
    /**
     * Incremented on the server's thread and polled from the test thread, hence volatile.
     */
    private volatile int versionCalls;

    @Before
    public void setUp() throws Exception {
        api = AppTestSupport.mockApi(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().equals("/api/version")) {
                    return new MockResponse().setResponseCode(404);
                }
                versionCalls++;
                // The body is built per request, so it carries the latestCode current at that
                // moment. Its download_url points back at the mock server, which is what the
                // update and share tests expect.
                return new MockResponse().setBody("{\"status\":0,\"data\":{\"version_name\":\"1.1.0\",\"version_code\":"
                        + latestCode + ",\"download_url\":\"" + api.url("/download.html") + "\"}}");
            }
        });
        // The file goes into the app cache dir's image_manager_disk_cache folder. Its 2048 zero
        // bytes are 2048 / 1024 = 2.0KB on the cache row, and 0.0KB once cleared.
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        images.mkdirs();
        cached = new File(images, "a.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    private void open() {
        activity = AppTestSupport.start(IndexActivity.TAB_PERSONAL);
        screen = (IndexPersonalFragment) AppTestSupport.screen(activity);
    }

    private Intent clickAndWaitForPage(int row) {
        final ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(row).performClick();
        // Peeking keeps the started intent queued, so getNextStartedActivityForResult can still
        // take it after the wait.
        AppTestSupport.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        return started.intent;
    }

    @Test
    public void showsCacheAndVersionAndOpensTheNewerVersionsDownloadPage() {
        open();
        assertEquals("2.0KB", screen.getTitleText().getText().toString());
        assertEquals("1.0.0", screen.getActionText().getText().toString());
        // The footer and subtitle only show once the version answer has come back, so the test
        // waits before checking them.
        AppTestSupport.waitFor(() -> screen.getFooterText().isShown());
        assertTrue(screen.getSubtitleText().isShown());
        assertEquals("1.1.0 available", screen.getFooterText().getText().toString());
        assertEquals(api.url("/download.html").toString(),
                clickAndWaitForPage(R.id.linear_personal_update).getDataString());
    }

    @Test
    public void withNoNewerVersionHidesTheRemindAndSaysUpToDate() {
        latestCode = 1;
        open();
        // Waits until the startup version request has reached the server before clicking the
        // update row.
        AppTestSupport.waitFor(() -> versionCalls == 1);
        activity.findViewById(R.id.linear_personal_update).performClick();
        String upToDate = activity.getString(R.string.personal_up_to_date);
        AppTestSupport.waitFor(() -> upToDate.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.getSubtitleText().getVisibility());
        assertEquals(View.GONE, screen.getFooterText().getVisibility());
        // No activity was started, so no download page opened for a version that is not newer.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tradeAndPersonalRowsOpenTheirPages() {
        open();
        // The mock gives 404 for /page/ paths, so this only checks the URL in the intent: each row
        // opens /page/CODE.html on the API base with its own code.
        assertEquals(api.url("/page/30001.html").toString(),
                clickAndWaitForPage(R.id.linear_to_mycar).getDataString());
        assertEquals(api.url("/page/20008.html").toString(),
                clickAndWaitForPage(R.id.linear_personal_about_us).getDataString());
    }

    @Test
    public void clearCacheDeletesTheFilesAndShowsTheNewSize() {
        open();
        activity.findViewById(R.id.linear_personal_clear_cache).performClick();
        // Checked at once with no wait, so clearing and the size refresh must finish within the
        // click.
        assertFalse(cached.exists());
        assertEquals("0.0KB", screen.getTitleText().getText().toString());
    }

    @Test
    public void shareOffersTheAppsNameAndDownloadPage() {
        open();
        activity.findViewById(R.id.linear_personal_share).performClick();
        // Sharing starts a chooser wrapping an ACTION_SEND whose text is the app's name, a space
        // and the download page URL.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Shopping Guide " + api.url("/download.html"), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
