/*
 * Builds the mock server's JSON answers and reads the app's form-encoded requests for the
 * goods-grid tests, then reaches into a shown screen's pager to get a page's grid and the name of
 * its first goods. Answers wrap their data in a status-0 envelope, and goods lists always hold 30
 * entries so the float-button check can scroll to position 25 and expect a total of 30.
 */
package com.belmevio.shoppingguide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmevio.shoppingguide.adapter.RecGoodsGridAdapter;
import com.dataoke.shoppingguide.app511819.R;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Mock answers of the goods grids (30 goods named "KEY-i") and checks the grid tests share. */
final class GoodsApi {

    private GoodsApi() {
    }

    /** The form fields of a request, read as query parameters. */
    static HttpUrl fields(RecordedRequest request) {
        // Prefixes the form body with a placeholder URL so HttpUrl decodes it, e.g. a body
        // tag=a&order=3 gives queryParameter("order") "3"; reading the body drains its buffer, so
        // call this once per request.
        return HttpUrl.parse("http://form/?" + request.getBody().readUtf8());
    }

    static MockResponse ok(String data) {
        // The data is inserted as raw JSON text, so callers pass a literal such as an array, an
        // object or null.
        return new MockResponse().setBody("{\"status\":0,\"data\":" + data + "}");
    }

    static MockResponse goods(String key) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 30; i++) {
            // A comma goes before every entry but the first; entry i has id "i" and name KEY-i, so
            // the first name is always KEY-0.
            json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"name\":\"")
                    .append(key).append('-').append(i).append("\",\"sale_price\":9.9,\"item_sold_num\":5}");
        }
        return ok(json + "]");
    }

    static View page(Fragment parent, int position) {
        ViewPager pager = (ViewPager) parent.getView().findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    static RecyclerView grid(Fragment parent, int position) {
        return (RecyclerView) page(parent, position).findViewById(R.id.swipe_target);
    }

    static String first(RecyclerView grid) {
        RecGoodsGridAdapter adapter = (RecGoodsGridAdapter) grid.getAdapter();
        // Null while no adapter or no goods is set, so waitFor conditions can poll this before any
        // data arrives.
        return adapter == null || adapter.getItemCount() == 0 ? null : adapter.getGoods(0).getName();
    }

    /** Scrolling shows the float button with current/total; "to top" brings the grid back. */
    static void checkFloatButton(RecyclerView list, View parent) {
        GridLayoutManager manager = (GridLayoutManager) list.getLayoutManager();
        View button = parent.findViewById(R.id.relative_float_btn);
        assertFalse(button.isShown());
        // Needs the grid at its top with the button hidden; position 25 of the 30 goods is far
        // enough down to show it.
        list.scrollToPosition(25);
        AppTestSupport.idle();
        assertTrue(button.isShown());
        // The current count is 1-based: a last visible position of 27 must read "28".
        assertEquals(String.valueOf(manager.findLastVisibleItemPosition() + 1), ((TextView) button.findViewById(R.id.tv_float_btn_num_current)).getText().toString());
        assertEquals("30", ((TextView) button.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        button.findViewById(R.id.linear_float_btn_to_top).performClick();
        AppTestSupport.idle();
        assertEquals(0, manager.findFirstVisibleItemPosition());
        assertFalse(button.isShown());
    }
}
