package com.belmevio.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belmevio.shoppingguide.adapter.RecGoodsGridAdapter;
import com.belmevio.shoppingguide.model.response.ResponseGoodsList;
import com.belmevio.shoppingguide.net.ApiClient;
import com.belmevio.shoppingguide.net.ApiParams;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.Map;

/**
 * What the three goods grid presenters (new arrivals, category, nine-nine) share: loading a grid
 * and the rule of the parent's float button.
 */
final class GoodsGrid {

    /** First load: the loading panel shows until the answer arrives. */
    static final int LOAD_FIRST = 70002;

    private GoodsGrid() {
    }

    /**
     * Loads the goods the fields ask for into the adapter; the pull-to-refresh spinner stops when
     * the answer arrives, a failed load shows the error panel. loading may be null.
     */
    static void load(Activity activity, Map<String, String> fields, int requestType,
                     final RecGoodsGridAdapter adapter, final SwipeToLoadLayout swipe,
                     final View loading, final View error) {
        if (requestType == LOAD_FIRST && loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        ApiClient.create("http://mapi.shop.example/").fetchGoodsList(ApiParams.build(fields, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsList>() {
                    @Override
                    public void call(ResponseGoodsList response) {
                        boolean ok = response != null && response.getStatus() == 0 && response.getData() != null;
                        if (ok) {
                            adapter.setGoodsList(response.getData());
                        }
                        done(ok, swipe, loading, error);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        done(false, swipe, loading, error);
                    }
                });
    }

    private static void done(boolean ok, SwipeToLoadLayout swipe, View loading, View error) {
        swipe.setRefreshing(false);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        error.setVisibility(ok ? View.GONE : View.VISIBLE);
    }

    /**
     * Current/total numbers of the float button: position is the last item shown, counted from 1.
     */
    static void showPosition(TextView current, TextView total, int position, RecyclerView.Adapter adapter) {
        current.setText(String.valueOf(position));
        total.setText(String.valueOf(adapter == null ? 0 : adapter.getItemCount()));
    }

    /**
     * The float button follows the grid: hidden while the grid is at its top, "current/total"
     * while it moves, "to top" when it stops; "to top" brings the grid to its top.
     */
    static void followScroll(final RecyclerView list, final GridLayoutManager manager, final RelativeLayout button,
                             final LinearLayout number, final TextView current, final TextView total,
                             final LinearLayout toTop) {
        final View.OnClickListener toTopClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.stopScroll();
                list.scrollToPosition(0);
                button.setVisibility(View.GONE);
                number.setVisibility(View.VISIBLE);
                toTop.setVisibility(View.GONE);
            }
        };
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean still = newState == RecyclerView.SCROLL_STATE_IDLE;
                number.setVisibility(still ? View.GONE : View.VISIBLE);
                toTop.setVisibility(still ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The button is shared by the pages of the parent: the grid that scrolls takes it.
                toTop.setOnClickListener(toTopClick);
                showPosition(current, total, manager.findLastVisibleItemPosition() + 1, list.getAdapter());
                button.setVisibility(manager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
