/*
 * Tests the 9.9 tab's pages against a mock API that answers only goods_list, naming each 30-goods
 * list after its tag and order fields so the first grid name shows which request a page last
 * loaded. A latch holds every goods answer until the test releases it, which lets the first test
 * see the loading panel; the down flag turns every call into a 500 for the error test.
 */
package com.belmevio.shoppingguide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belmevio.shoppingguide.ui.activity.IndexActivity;
import com.belmevio.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.dataoke.shoppingguide.app511819.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.belmevio.shoppingguide.GoodsApi.first;
import static com.belmevio.shoppingguide.GoodsApi.grid;
import static com.belmevio.shoppingguide.GoodsApi.page;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NineNineTabTest {

    private MockWebServer api;
    private volatile boolean down;
    /**
     * Released by the tests or at tear-down, so a dispatcher thread blocked in await() never holds
     * up the server's shutdown.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    private IndexNineNineFragment nine;

    @Before
    public void setUp() throws Exception {
        api = AppTestSupport.mockApi(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (down || !request.getPath().endsWith("goods_list")) {
                    return new MockResponse().setResponseCode(500);
                }
                gate.await();
                HttpUrl f = GoodsApi.fields(request);
                // E.g. tag "9.9 deals" with order 3 gives names "9.9 deals-3-0" onward.
                return GoodsApi.goods(f.queryParameter("tag") + "-" + f.queryParameter("order"));
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        gate.countDown();
        api.shutdown();
    }

    private void open() {
        nine = (IndexNineNineFragment) AppTestSupport.screen(AppTestSupport.start(IndexActivity.TAB_NINE));
    }

    @Test
    public void eachPageShowsItsTagInTheOrderSetAndFloatButtonFollowsTheGrid() {
        open();
        View loading = page(nine, 0).findViewById(R.id.linear_loading);
        // Checked before the gate opens, while the first goods request is still held.
        assertTrue(loading.isShown());
        gate.countDown();
        AppTestSupport.waitFor(() -> "9.9 deals-0-0".equals(first(grid(nine, 0))));
        assertFalse(loading.isShown());

        ((ViewGroup) page(nine, 0).findViewById(R.id.order_view_nine_nine_list)).getChildAt(3).performClick();
        // Child 3 of the order strip reloads the page with order 3, as this wait checks.
        AppTestSupport.waitFor(() -> "9.9 deals-3-0".equals(first(grid(nine, 0))));
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(nine, 0).findViewById(R.id.swipeToLoadLayout);
        // The manual refresh must end, meaning its reload has answered, before the float-button
        // check scrolls the grid.
        swipe.setRefreshing(true);
        AppTestSupport.waitFor(() -> !swipe.isRefreshing());

        GoodsApi.checkFloatButton(grid(nine, 0), nine.getView());

        ((ViewPager) nine.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 loads its own tag with order 0; the order chosen on page 0 does not carry over.
        AppTestSupport.waitFor(() -> "19.9 deals-0-0".equals(first(grid(nine, 1))));
    }

    @Test
    public void failedLoadShowsErrorPanelWhoseButtonLoadsAgain() {
        down = true;
        // The gate is opened first so no request blocks while the server is down.
        gate.countDown();
        open();
        View error = page(nine, 0).findViewById(R.id.linear_error_reload);
        AppTestSupport.waitFor(error::isShown);
        assertFalse(page(nine, 0).findViewById(R.id.linear_loading).isShown());
        down = false;
        error.findViewById(R.id.btn_error_reload).performClick();
        AppTestSupport.waitFor(() -> !error.isShown() && first(grid(nine, 0)) != null);
    }
}
