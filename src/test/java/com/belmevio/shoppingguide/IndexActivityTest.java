/*
 * Drives the home activity's bottom tabs under Robolectric with every API call failing, so each
 * screen is checked only for being inflated and shown, not for its data. One test walks a table of
 * tab, expected screen class and a view that must be visible, checking that the screen before it
 * is hidden; the other recreates the activity after switching tabs and checks that only the open
 * tab's screen is visible and that switching still works. shownScreens reads the visible fragments
 * of the activity's own manager.
 */
package com.belmevio.shoppingguide;

import android.support.v4.app.Fragment;

import com.belmevio.shoppingguide.ui.activity.IndexActivity;
import com.belmevio.shoppingguide.ui.fragment.every.EveryRushingFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexEditorSayFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.dataoke.shoppingguide.app511819.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    private MockWebServer api;

    @Before
    public void setUp() throws Exception {
        api = AppTestSupport.mockApi(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A 500 for every path means no screen here depends on mock data.
                return new MockResponse().setResponseCode(500);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void eachTabShowsItsScreenInflatedAndBound() {
        IndexActivity activity = AppTestSupport.start(IndexActivity.TAB_TODAY);
        // Each row holds the tab view id, the screen class expected after tapping it, and the id
        // of a view inside that screen that must be shown.
        Object[][] screens = {
                {R.id.tv_tab_today, IndexTodayNewsFragment.class, R.id.linear_title_search_rec},
                {R.id.tv_tab_ddq, IndexDdqFragment.class, R.id.tv_title_rush_buy},
                {R.id.tv_tab_nine, IndexNineNineFragment.class, R.id.custom_smart_text_tab},
                {R.id.tv_tab_every, EveryRushingFragment.class, R.id.vp_every_rushing},
                {R.id.tv_tab_editor, IndexEditorSayFragment.class, R.id.progress_webview_editor_say},
                {R.id.tv_tab_personal, IndexPersonalFragment.class, R.id.linear_personal_clear_cache},
        };
        Fragment previous = null;
        for (Object[] screen : screens) {
            activity.findViewById((Integer) screen[0]).performClick();
            AppTestSupport.idle();
            Fragment shown = AppTestSupport.screen(activity);
            assertEquals(screen[1], shown.getClass());
            assertTrue(shown.getView().findViewById((Integer) screen[2]).isShown());
            // From the second row on, the screen of the row before must be hidden, so only one
            // screen shows at a time.
            if (previous != null) {
                assertFalse(previous.isVisible());
            }
            previous = shown;
        }
    }

    @Test
    public void aRecreatedActivityShowsTheOpenTabsScreenAloneAndStillSwitches() {
        // setup() takes the activity through create, start and resume, so its tabs can be tapped
        // right away.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().findViewById(R.id.tv_tab_every).performClick();
        AppTestSupport.idle();
        controller.get().findViewById(R.id.tv_tab_editor).performClick();
        AppTestSupport.idle();
        // The rush tab was visited before the editor tab, so the recreation restores fragments
        // belonging to both.
        IndexActivity activity = controller.recreate().get();
        AppTestSupport.idle();
        assertEquals(Collections.singletonList(IndexEditorSayFragment.class), shownScreens(activity));
        activity.findViewById(R.id.tv_tab_every).performClick();
        AppTestSupport.idle();
        // the rush lists put back by the recreation are gone: the screen's two new pages alone stay
        Fragment rush = AppTestSupport.screen(activity);
        // Only non-null entries of the child manager are counted.
        assertEquals(2, rush.getChildFragmentManager().getFragments().stream().filter(Objects::nonNull).count());
        activity.findViewById(R.id.tv_tab_personal).performClick();
        AppTestSupport.idle();
        assertEquals(Collections.singletonList(IndexPersonalFragment.class), shownScreens(activity));
    }

    private static List<Class<?>> shownScreens(IndexActivity activity) {
        // Lists the classes of the activity-level fragments that are visible; fragments nested
        // inside a screen are not included.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(Fragment::isVisible).map(Fragment::getClass).collect(Collectors.toList());
    }
}
