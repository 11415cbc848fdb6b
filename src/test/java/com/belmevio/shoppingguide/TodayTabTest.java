/*
 * Tests the today tab, whose pager holds a leading new-goods page plus one page per category from
 * the classify call, against a mock API switched by path. The classify answer changes after the
 * first call, so a refresh can show pages following the new list; goods lists are named after the
 * cid or new field and the order, promo answers follow the promo flag and are counted, and the
 * down flag fails every call. open() starts the activity with an optional push cid, and opened()
 * reads the URL of the next started activity.
 */
package com.belmevio.shoppingguide;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belmevio.shoppingguide.ui.activity.IndexActivity;
import com.belmevio.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.dataoke.shoppingguide.app511819.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.belmevio.shoppingguide.GoodsApi.first;
import static com.belmevio.shoppingguide.GoodsApi.grid;
import static com.belmevio.shoppingguide.GoodsApi.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TodayTabTest {

    private MockWebServer api;
    private volatile boolean down;
    /**
     * Flags and counters are volatile because the dispatcher runs on the server's thread.
     */
    private volatile boolean promo = true;
    private volatile int promoCalls;
    private volatile int classifyCalls;
    private IndexActivity activity;
    private IndexTodayNewsFragment today;

    @Before
    public void setUp() throws Exception {
        api = AppTestSupport.mockApi(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl f = GoodsApi.fields(request);
                String path = request.getPath();
                if (down) {
                    return new MockResponse().setResponseCode(500);
                } else if (path.endsWith("classify")) {
                    // a later call answers another list
                    return GoodsApi.ok(++classifyCalls == 1 ? "[{\"cid\":\"11\",\"name\":\"Shoes\"},{\"cid\":\"12\",\"name\":\"Bags\"}]"
                            : "[{\"cid\":\"12\",\"name\":\"Bags\"},{\"cid\":\"11\",\"name\":\"Shoes\"},{\"cid\":\"13\",\"name\":\"Toys\"}]");
                } else if (path.endsWith("goods_list")) {
                    // Category pages send cid and the new-goods page sends new instead: cid 12
                    // with order 0 gives "12-0-0", new 1 with order 1 gives "new1-1-0".
                    return GoodsApi.goods((f.queryParameter("cid") != null ? f.queryParameter("cid") : "new" + f.queryParameter("new")) + "-" + f.queryParameter("order"));
                } else if (path.endsWith("promo") && ++promoCalls > 0) {
                    // With the flag off the data is the JSON literal null, so no promo is offered.
                    return GoodsApi.ok(promo ? "{\"pic_url\":\"http://p.test/p.png\",\"url\":\"http://p.test/p.html\"}" : "null");
                }
                return GoodsApi.ok("{\"url\":\"http://g.test/" + f.queryParameter("") + ".html\"}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // isFromPush is static, so it is reset here to keep one test's push from reaching the
        // next.
        IndexActivity.isFromPush = false;
        api.shutdown();
    }

    private void open(String pushCid) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (pushCid != null) {
            intent.putExtra("cid", pushCid);
        }
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        today = (IndexTodayNewsFragment) AppTestSupport.screen(activity);
    }

    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /** Taps the view (none for 0), lets the picker's animations end and tells if it shows. */
    private boolean tapThenPopShown(int id) {
        if (id != 0) {
            today.getView().findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return today.getView().findViewById(R.id.layout_today_pop).isShown();
    }

    @Test
    public void categoriesMakePagesWhoseGridsFillAndOpenGoods() {
        open(null);
        // Three pages for two categories: the first page lists new goods, so category pages start
        // at index 1.
        AppTestSupport.waitFor(() -> today.getViewPager().getAdapter().getCount() == 3 && first(grid(today, 0)) != null);
        assertEquals("new1-1-0", first(grid(today, 0)));
        assertEquals("Shoes", today.getViewPager().getAdapter().getPageTitle(1));
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(today, 0).findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        // the reload brings another list: each page shows the category its title names
        AppTestSupport.waitFor(() -> !swipe.isRefreshing() && today.getViewPager().getAdapter().getCount() == 4);
        assertEquals("Bags", today.getViewPager().getAdapter().getPageTitle(1));

        today.getViewPager().setCurrentItem(1);
        AppTestSupport.waitFor(() -> page(today, 1) != null && "12-0-0".equals(first(grid(today, 1))));
        ((ViewGroup) page(today, 1).findViewById(R.id.order_view_today_category)).getChildAt(2).performClick();
        AppTestSupport.waitFor(() -> "12-2-0".equals(first(grid(today, 1))));
        // Adapter position 3 holds the goods with id 3, whose detail url ends in 3.html.
        grid(today, 1).findViewHolderForAdapterPosition(3).itemView.performClick();
        AppTestSupport.waitFor(() -> "http://g.test/3.html".equals(opened()));
        GoodsApi.checkFloatButton(grid(today, 1), today.getView());

        // a page chosen in the tab strip leaves the shared float button as a list at its top
        View button = today.getView().findViewById(R.id.relative_float_btn);
        grid(today, 1).scrollToPosition(25);
        AppTestSupport.idle();
        assertTrue(button.isShown());
        ((ViewGroup) today.getTabLayout().getChildAt(0)).getChildAt(0).performClick();
        assertFalse(button.isShown());
    }

    @Test
    public void pickerOpensSelectsAndClosesAndSearchOpensItsPage() {
        open(null);
        AppTestSupport.waitFor(() -> today.getViewPager().getAdapter().getCount() == 3);
        assertTrue(tapThenPopShown(R.id.linear_today_deploy));
        GridView items = today.getGridView();
        // The picker lists the first classify answer, so its last item is Bags.
        assertEquals("Bags", items.getAdapter().getItem(items.getCount() - 1));
        // Choosing item 2 must move the pager to page 2 and close the picker.
        items.performItemClick(null, 2, 2);
        assertFalse(tapThenPopShown(0));
        assertEquals(2, today.getViewPager().getCurrentItem());

        assertTrue(tapThenPopShown(R.id.linear_today_deploy));
        // The activity consumes Back while the picker is open, returning true, and the picker
        // closes.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(tapThenPopShown(0));
        assertTrue(tapThenPopShown(R.id.linear_today_deploy));
        assertFalse(tapThenPopShown(R.id.view_pop_close));

        today.getView().findViewById(R.id.linear_title_search_rec).performClick();
        // The search page opens at the mock API's /search url, so its address is built on the API
        // base.
        assertEquals(api.url("/search").toString(), opened());
    }

    @Test
    public void pushOpensItsCategoryPageAndFloatViewShowsThePromoOrStaysHidden() throws Exception {
        open("12");
        AppTestSupport.waitFor(() -> !IndexActivity.isFromPush && today.getDragFloatView().isShown());
        // Cid 12 is Bags, second in the first classify list, so its page is index 2 after the
        // new-goods page.
        assertEquals(2, today.getViewPager().getCurrentItem());
        today.getDragFloatView().performClick();
        assertEquals("http://p.test/p.html", opened());

        promo = false;
        open("99");
        // Cid 99 matches no category, so the pager stays on page 0; promoCalls reaching 2 shows
        // the second open's promo answer has arrived.
        AppTestSupport.waitFor(() -> !IndexActivity.isFromPush && promoCalls == 2);
        assertEquals(0, today.getViewPager().getCurrentItem());
        // Waits a little and drains the looper so a late show of the float view would be seen
        // before asserting that it stays hidden.
        Thread.sleep(300);
        AppTestSupport.idle();
        assertFalse(today.getDragFloatView().isShown());
    }

    @Test
    public void failedLoadsShowErrorPanelsWhoseButtonsReload() {
        down = true;
        open(null);
        View error = today.getLinearLayout();
        View pageError = page(today, 0).findViewById(R.id.linear_error_reload);
        // Both the screen-level panel and page 0's own panel show when every call fails.
        AppTestSupport.waitFor(() -> error.isShown() && pageError.isShown());
        down = false;
        error.findViewById(R.id.btn_error_reload).performClick();
        // The screen's reload brings the classify list back, giving three pages; page 0 still
        // needs its own reload.
        AppTestSupport.waitFor(() -> !error.isShown() && today.getViewPager().getAdapter().getCount() == 3);
        pageError.findViewById(R.id.btn_error_reload).performClick();
        AppTestSupport.waitFor(() -> !pageError.isShown() && first(grid(today, 0)) != null);
    }
}
