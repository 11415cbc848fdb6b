/*
 * Tests the every-rush tab against a MockWebServer whose dispatcher computes each answer from the
 * posted value: a list of eight rows for type 1 or 2, or a goods link for a detail call. Tests
 * steer the server thread through status and the toRushHeld latch. They wait in openPages until
 * both lists have loaded, then force a layout and read rows through their view holders.
 */
package com.belmevio.shoppingguide;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmevio.shoppingguide.ui.activity.IndexActivity;
import com.belmevio.shoppingguide.ui.fragment.every.EveryRushingFragment;
import com.dataoke.shoppingguide.app511819.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EveryRushTest {

    /**
     * The pattern and the default time zone match TimeUtil.dateToTimestamp, so a start_time
     * written here reads back to the same second; the same format also predicts the round tag's
     * text.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private MockWebServer api;
    /**
     * Tests write it and the dispatcher thread reads it, hence volatile; a nonzero value makes
     * every later answer carry that status.
     */
    private volatile int status = 0;
    /**
     * Count 0 lets the type 2 request pass at once; a test that swaps in a count-1 latch before
     * starting holds that request until countDown.
     */
    private volatile CountDownLatch toRushHeld = new CountDownLatch(0);
    /**
     * Fixed once per test so that the round tag computed below matches the start_time of every
     * type 1 row.
     */
    private final long startedAt = System.currentTimeMillis() / 1000 - 3600;

    @Before
    public void setUp() throws Exception {
        api = AppTestSupport.mockApi(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Removing every '=' turns a body such as =1 into the bare value 1 used below.
                String field = request.getBody().readUtf8().replace("=", "");
                if (request.getPath().endsWith("every_rush_detail")) {
                    // goods 13's link is not a web link
                    String scheme = field.equals("13") ? "ftp" : "http";
                    return json("{\"status\":" + status + ",\"data\":{\"url\":\"" + scheme + "://shop.test/goods/" + field + ".html\"}}");
                }
                // Only the type 2 list waits on the latch, and it blocks the dispatcher thread,
                // not the test.
                if (field.equals("2")) {
                    try {
                        toRushHeld.await();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                long now = System.currentTimeMillis() / 1000;
                StringBuilder data = new StringBuilder();
                for (int i = 0; i < 8; i++) {
                    // type 1: one round that started an hour ago; type 2: rounds in one and two hours
                    long start = field.equals("1") ? startedAt : now + 3600 * (1 + i / 4);
                    // Ids join the type and the index, so type 1 gives 10 to 17 and type 2 gives
                    // 20 to 27; each name is Goods plus the id.
                    data.append(i == 0 ? "" : ",").append("{\"id\":\"").append(field).append(i)
                            .append("\",\"name\":\"Goods ").append(field).append(i).append("\",\"sale_price\":9.9,")
                            .append("\"item_sold_num\":12,\"activity_type\":\"1\",\"start_time\":\"")
                            .append(FORMAT.format(new Date(start * 1000))).append("\",\"server_time\":").append(now).append("}");
                }
                return json("{\"status\":" + status + ",\"data\":[" + data + "]}");
            }
        });
    }

    private static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    private static RecyclerView list(Fragment page) {
        // A forced 1080 by 1920 layout makes the RecyclerView bind rows; without it,
        // findViewHolderForAdapterPosition returns null.
        return layout((RecyclerView) page.getView().findViewById(R.id.swipe_target), 1920);
    }

    private static RecyclerView layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private List<Fragment> openPages(IndexActivity activity) {
        EveryRushingFragment screen = (EveryRushingFragment) AppTestSupport.screen(activity);
        // Page 0 is the rushing (type 1) list and page 1 the to-rush list, as the assertions on
        // Goods 10 and Goods 20 show.
        final List<Fragment> pages = screen.getChildFragmentManager().getFragments();
        // a millisecond a step, less than a countdown's tick: with frames paused, only this moves the clock
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            // Nine items each: one more than the eight rows the mock serves.
            return list(pages.get(0)).getAdapter().getItemCount() == 9 && list(pages.get(1)).getAdapter().getItemCount() == 9;
        });
        return pages;
    }

    @Test
    public void listsShowTheirRoundsWithRunningCountdowns() {
        toRushHeld = new CountDownLatch(1);
        IndexActivity activity = AppTestSupport.start(IndexActivity.TAB_EVERY);
        // the to-rush list is held until frames, which move the clock, stop: then only the test moves it
        ShadowChoreographer.setPaused(true);
        toRushHeld.countDown();
        List<Fragment> pages = openPages(activity);
        RecyclerView rushing = list(pages.get(0));
        assertEquals("Goods 10", text(rushing, 0, R.id.item_tv_every_rush_goods_name));
        // Characters 11 to 15 of the formatted date are HH:mm, so a start at 13:05:42 gives 13:05.
        String hourAgo = FORMAT.format(new Date(startedAt * 1000)).substring(11, 16);
        assertEquals(hourAgo, text(rushing, 0, R.id.item_tv_round_tag));
        assertTrue(rushing.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tv_round_ing).isShown());

        RecyclerView toRush = list(pages.get(1));
        assertEquals("Goods 20", text(toRush, 0, R.id.item_tv_every_rush_goods_name));
        assertTrue(toRush.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_linear_countdown_base).isShown());
        // a new round starts a new tag; rows of the same round carry none
        assertEquals("", text(toRush, 1, R.id.item_tv_round_tag));
        // Row 4 is the first of the two-hour rows, so it opens a round and carries a tag.
        assertNotEquals("", text(toRush, 4, R.id.item_tv_round_tag));
        // the round starts 3600 s after server_time: half a second on, 59:59 remain; a minute later 58:59
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("59", text(toRush, 0, R.id.item_countdown_view_tv_minute));
        assertEquals("59", text(toRush, 0, R.id.item_countdown_view_tv_second));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("58", text(toRush, 0, R.id.item_countdown_view_tv_minute));
        assertEquals("59", text(toRush, 0, R.id.item_countdown_view_tv_second));
        // once the list's view is gone, its countdowns stop
        TextView minute = toRush.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_countdown_view_tv_minute);
        ShadowChoreographer.setPaused(false);
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("58", minute.getText().toString());
    }

    @Test
    public void rowTapOpensItsPageAndToTopReturnsToTheTop() {
        IndexActivity activity = AppTestSupport.start(IndexActivity.TAB_EVERY);
        RecyclerView rushing = list(openPages(activity).get(0));
        int before = api.getRequestCount();
        // Row 3 is goods 13, whose detail URL uses ftp; the test waits only until that detail
        // request arrives.
        rushing.findViewHolderForAdapterPosition(3).itemView.performClick();
        AppTestSupport.waitFor(() -> api.getRequestCount() > before);
        layout(rushing, 1920).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Started intents are queued in order, so getting goods 12's URL here also shows that row
        // 3 started nothing.
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("http://shop.test/goods/12.html", intent.getDataString());

        View toTop = ((View) rushing.getParent()).findViewById(R.id.linear_float_rush_to_top);
        rushing.scrollToPosition(8);
        // A list 300 px tall cannot show all nine items, so scrolling to item 8 puts the top out
        // of view and brings up the to-top button.
        layout(rushing, 300);
        assertEquals(View.VISIBLE, toTop.getVisibility());
        toTop.performClick();
        layout(rushing, 300);
        assertEquals(0, ((LinearLayoutManager) rushing.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, toTop.getVisibility());
        // The queue was drained above, so null means neither the scroll nor the to-top tap started
        // an activity.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void errorStatusLeavesTheListAsItWas() {
        IndexActivity activity = AppTestSupport.start(IndexActivity.TAB_EVERY);
        List<Fragment> pages = openPages(activity);
        // Set after the first load, so only the refresh's answers carry status 1.
        status = 1;
        final int before = api.getRequestCount();
        ((EveryRushingFragment) AppTestSupport.screen(activity)).onRefresh();
        AppTestSupport.waitFor(() -> api.getRequestCount() > before);
        // One more idle runs whatever the refresh's answers post to the main thread before the
        // list is checked.
        AppTestSupport.idle();
        RecyclerView rushing = list(pages.get(0));
        assertEquals(9, rushing.getAdapter().getItemCount());
        assertEquals("Goods 10", text(rushing, 0, R.id.item_tv_every_rush_goods_name));
    }
}
