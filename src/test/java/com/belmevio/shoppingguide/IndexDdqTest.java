/*
 * Tests the timed rounds tab against a mock API that serves four rounds and one goods item per
 * round, logging each request path with its form body. The rounds answer marks 12:00 as current,
 * so the pager opens on page 1; each round's page then requests its goods, and each answer's
 * server time is set relative to a fixed start so one round is under way and the next counts down.
 * The failRounds and failGoods flags switch those two calls to 500, letting the tests drive the
 * screen-level and page-level error panels and their reload buttons.
 */
package com.belmevio.shoppingguide;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belmevio.shoppingguide.ui.activity.IndexActivity;
import com.belmevio.shoppingguide.ui.fragment.IndexDdqListFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.belmevio.shoppingguide.util.time.TimeUtil;
import com.dataoke.shoppingguide.app511819.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqTest {

    private static final String START = "2026-05-01 12:00:00";
    /**
     * Written on the mock server's thread and read by the test thread, hence a copy-on-write list;
     * each entry is path?body.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile so the dispatcher thread sees the flips the test makes between steps.
     */
    private volatile boolean failRounds;
    private volatile boolean failGoods;
    private MockWebServer api;
    private IndexDdqFragment screen;

    @Before
    public void setUp() throws Exception {
        api = AppTestSupport.mockApi(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = request.getBody().readUtf8();
                requests.add(path + "?" + body);
                if (path.endsWith("ddq_rounds") && !failRounds) {
                    // State 1 marks 12:00, at index 1, as the current round, which the first test
                    // expects as the pager's current item.
                    return json("[{\"name\":\"10:00\",\"state\":0},{\"name\":\"12:00\",\"state\":1},"
                            + "{\"name\":\"14:00\",\"state\":2},{\"name\":\"16:00\",\"state\":2}]");
                }
                if (path.endsWith("ddq_goods") && !failGoods) {
                    // 12:00 under way for ten minutes; 14:00 starts in 1h 02m 05s
                    int round = body.indexOf("round=") + 6;
                    String hour = body.substring(round, round + 2);
                    boolean coming = hour.equals("14");
                    // Worked numbers: a server time 600 after the start means 12:00 began ten
                    // minutes ago; 3725 before it is 1h 02m 05s to go, which after the 2 s idle in
                    // the first test reads 01:02:03.
                    long serverTime = TimeUtil.dateToTimestamp(START) + (coming ? -3725 : 600);
                    return json("[{\"id\":\"" + hour + "\",\"name\":\"Mug " + hour + "\",\"pic_url\":\"\","
                            + "\"sale_price\":9.9,\"item_sold_num\":310,\"activity_type\":\"1\","
                            + "\"start_time\":\"" + START + "\",\"server_time\":" + serverTime + "}]");
                }
                if (path.endsWith("every_rush_detail")) {
                    // Takes everything after the first '=', so a body id=12 answers the url ending
                    // in goods/12 that the row-tap test expects.
                    return json("{\"url\":\"http://shop.test/goods/" + body.substring(1 + body.indexOf('=')) + "\"}");
                }
                return new MockResponse().setResponseCode(500);
            }
        });
    }

    private static MockResponse json(String data) {
        return new MockResponse().setBody("{\"status\":0,\"data\":" + data + "}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    private IndexActivity startDdq() {
        IndexActivity activity = AppTestSupport.start(IndexActivity.TAB_DDQ);
        screen = (IndexDdqFragment) AppTestSupport.screen(activity);
        return activity;
    }

    private IndexDdqListFragment page(int index) {
        return (IndexDdqListFragment) ((android.support.v4.app.FragmentPagerAdapter)
                screen.getViewPager().getAdapter()).getItem(index);
    }

    /** The first goods row of a round's page, once it is shown. */
    private View firstRow(final int index) {
        // Each condition guards the next: a page can only be fetched once the adapter exists, and
        // its list only once the page's view is built.
        AppTestSupport.waitFor(() -> screen.getViewPager().getAdapter() != null && page(index).getRecyclerView() != null
                && page(index).getRecyclerView().getChildCount() > 1);
        return page(index).getRecyclerView().getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private long count(String call) {
        return requests.stream().filter(r -> r.contains(call)).count();
    }

    @Test
    public void roundsFillTheStripWithTheCurrentSelectedAndEachRoundShowsItsGoods() {
        startDdq();
        AppTestSupport.waitFor(() -> screen.getViewPager().getAdapter() != null);
        assertEquals(4, IndexDdqFragment.tabList.size());
        assertEquals("14:00", IndexDdqFragment.tabList.get(2).getName());
        assertEquals(1, screen.getViewPager().getCurrentItem());
        assertFalse(screen.getLinearLayout().isShown());
        // The strip's first child holds one view per round in rounds order, so child 1 is 12:00
        // and child 2 is 14:00.
        ViewGroup strip = (ViewGroup) IndexDdqFragment.getCustomTabLayout().getChildAt(0);
        assertEquals("12:00", ((TextView) strip.getChildAt(1)).getText().toString());

        View row = firstRow(1);
        // The colon of 12:00 is form-encoded as %3A in the logged body.
        assertTrue(requests.toString().contains("round=12%3A00"));
        assertEquals("现在抢", text(row, R.id.item_tv_every_rush_goods_status));
        assertEquals("9.9", text(row, R.id.item_tv_every_rush_goods_price));
        assertEquals("310", text(row, R.id.item_tv_every_rush_goods_sold_volume));
        assertFalse(row.findViewById(R.id.item_linear_countdown_base).isShown());

        strip.getChildAt(2).performClick();
        row = firstRow(2);
        assertEquals("即将开始", text(row, R.id.item_tv_every_rush_goods_status));
        // Advances the main looper's clock two seconds so the countdown ticks from 01:02:05 to
        // 01:02:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("01", text(row, R.id.item_countdown_view_tv_hour));
        assertEquals("02", text(row, R.id.item_countdown_view_tv_minute));
        assertEquals("03", text(row, R.id.item_countdown_view_tv_second));
    }

    @Test
    public void aRoundWhosePageWasDroppedShowsItsGoodsWhenChosenAgain() {
        startDdq();
        firstRow(1);
        ViewGroup strip = (ViewGroup) IndexDdqFragment.getCustomTabLayout().getChildAt(0);
        strip.getChildAt(2).performClick();
        strip.getChildAt(3).performClick();
        // With ViewPager's default off-screen limit of one, moving to page 3 drops the view of
        // page 1, two pages away.
        assertNull(page(1).getView());
        strip.getChildAt(1).performClick();
        assertEquals("Mug 12", text(firstRow(1), R.id.item_tv_every_rush_goods_name));
    }

    @Test
    public void pullRefreshesTheRoundAndARowTapOpensItsPage() {
        IndexActivity activity = startDdq();
        View row = firstRow(1);
        long before = count("ddq_goods");
        final SwipeToLoadLayout swipe = page(1).getSwipeToLoadLayout();
        // Starting a refresh by hand fires the page's reload; exactly one more goods request is
        // expected once refreshing stops.
        swipe.setRefreshing(true);
        AppTestSupport.waitFor(() -> !swipe.isRefreshing());
        assertEquals(before + 1, count("ddq_goods"));

        // The row tap asks every_rush_detail for the goods' url and opens it, so the started
        // intent's data ends in id 12.
        row.performClick();
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("http://shop.test/goods/12",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedLoadsShowTheErrorPanelAndItsButtonLoadsAgain() {
        failRounds = true;
        failGoods = true;
        startDdq();
        // The screen-level panel shows while the other layout stays hidden.
        AppTestSupport.waitFor(() -> screen.getLinearContainer().isShown());
        assertFalse(screen.getLinearLayout().isShown());

        failRounds = false;
        screen.getButton().performClick();
        // Only rounds are fixed now, so the pager appears but page 1's goods still fail and the
        // page shows its own error panel.
        AppTestSupport.waitFor(() -> screen.getViewPager().getAdapter() != null);
        assertFalse(screen.getLinearContainer().isShown());
        AppTestSupport.waitFor(() -> page(1).getLinearErrorReload() != null
                && page(1).getLinearErrorReload().isShown());

        failGoods = false;
        // With goods fixed too, the page's reload fills its list and hides both its error and
        // loading panels.
        page(1).getButtonReload().performClick();
        firstRow(1);
        assertFalse(page(1).getLinearErrorReload().isShown());
        assertFalse(page(1).getLinearLoading().isShown());
    }
}
