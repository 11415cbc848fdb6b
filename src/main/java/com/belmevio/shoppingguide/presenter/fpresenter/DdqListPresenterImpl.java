/*
 * Shows the goods of one hourly rush round in a list and counts each item down to its start. init
 * wires the adapter, item clicks and a scroll listener. loadData posts the round name from the
 * view's indicator, and a good answer goes through bindGoods, which stamps each item, swaps the
 * list in and restarts one shared timer. goodsList and currentPosition are shared by these steps
 * so the hint texts can show a position and the item count.
 */
package com.belmevio.shoppingguide.presenter.fpresenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belmevio.shoppingguide.adapter.RecEveryRushReadyListAdapter;
import com.belmevio.shoppingguide.adapter.RecGoodsGridAdapter;
import com.belmevio.shoppingguide.model.EveryRushGoodsBean;
import com.belmevio.shoppingguide.model.response.ResponseEveryRush;
import com.belmevio.shoppingguide.net.ApiClient;
import com.belmevio.shoppingguide.net.ApiParams;
import com.belmevio.shoppingguide.presenter.fpresenter.contract.DdqListPresenter;
import com.belmevio.shoppingguide.ui.fragment.view.LinearGoodsListView;
import com.belmevio.shoppingguide.util.CountDownTimer;
import com.belmevio.shoppingguide.util.time.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the goods of one hourly rush round.
 */
public class DdqListPresenterImpl implements DdqListPresenter {

    private LinearGoodsListView view;
    private RecEveryRushReadyListAdapter adapter;
    private List<EveryRushGoodsBean> goodsList = new ArrayList<>();
    private CountDownTimer countDownTimer;
    /**
     * Kept so bindGoods can redraw the hint with the new item count without waiting for a scroll.
     */
    private int currentPosition;

    public DdqListPresenterImpl(LinearGoodsListView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
        currentPosition = position;
        // The value is shown as given; from the scroll listener it is the layout manager's index
        // of the last visible row, counted from 0.
        if (view.getHintText() != null) {
            view.getHintText().setText(String.valueOf(currentPosition));
        }
        if (view.getSubHintText() != null) {
            view.getSubHintText().setText(String.valueOf(goodsList.size()));
        }
    }

    @Override
    public void init() {
        // Must run before loadData, because bindGoods and the timer call into this adapter.
        adapter = new RecEveryRushReadyListAdapter(view.getHostActivity(), goodsList);
        adapter.setOnItemClickListener(new RecEveryRushReadyListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                RecGoodsGridAdapter.openGoods(view.getHostActivity(), adapter.getGoods(position).getId());
            }
        });
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setCurrentPosition(view.getLinearLayoutManager().findLastVisibleItemPosition());
            }
        });
    }

    /**
     * 70004 首次加载, 70001 下拉刷新
     */
    @Override
    public void loadData(int requestType) {
        if (requestType == 70004) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        // The round name is encoded here because the service sends fields as already encoded.
        params.put("round", ApiParams.encode(view.getIndicator().getName()));
        ApiClient.create("http://mapi.shop.example/").fetchDdqGoods(ApiParams.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseEveryRush>() {
            @Override
            public void call(ResponseEveryRush response) {
                // 页面的视图已销毁
                if (view.getRecyclerView() == null) {
                    return;
                }
                if (response != null && response.getStatus() == 0 && response.getData() != null) {
                    stopLoading();
                    bindGoods(response.getData());
                } else {
                    showError();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // Same guard as the success path, so a failure that arrives after the page's views
                // are gone touches no view.
                if (view.getRecyclerView() != null) {
                    showError();
                }
            }
        });
    }

    private void stopLoading() {
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLinearLoading().setVisibility(View.GONE);
    }

    private void showError() {
        stopLoading();
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        // The reload button gets its listener each time an error shows; a click reloads as a first
        // load, with the loading panel.
        view.getButtonReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70004);
            }
        });
    }

    /*
    按场次开始时间计算倒计时
     */
    private void bindGoods(List<EveryRushGoodsBean> goods) {
        for (EveryRushGoodsBean goodsBean : goods) {
            goodsBean.setRushRoundTag(view.getIndicator().getName());
            // The count is the start time's timestamp minus the server time sent with the item;
            // the timer multiplies the largest count by 1000 and ticks every 1000 ms, so counts
            // are used as seconds.
            goodsBean.setCountTime(TimeUtil.dateToTimestamp(goodsBean.getStart_time()) - goodsBean.getServer_time());
        }
        // goodsList is set before setCurrentPosition and startCountDown, because both read it.
        goodsList = goods;
        adapter.setGoodsList(goodsList);
        view.getRelativeEmptyBase().setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
        setCurrentPosition(currentPosition);
        startCountDown();
    }

    /**
     * One timer for the whole list: it counts every goods' time down and redraws the digits.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The start values are copied once, so each tick works out every count from its start
        // value and the time passed instead of decrementing it.
        final long[] startTimes = new long[goodsList.size()];
        long longest = 0;
        for (int i = 0; i < startTimes.length; i++) {
            startTimes[i] = goodsList.get(i).getCountTime();
            longest = Math.max(longest, startTimes[i]);
        }
        // The timer runs as long as the furthest start: for counts 30 and 90, total is 90000 ms;
        // at 60000 ms left, passed is 30, so the counts become 0 and 60. Counts that pass zero
        // keep falling until the timer ends.
        final long total = longest * 1000L;
        // The list is captured, so the timer writes to the items it was built for even after
        // bindGoods assigns a new list to goodsList.
        final List<EveryRushGoodsBean> counted = goodsList;
        countDownTimer = new CountDownTimer(total, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long passed = (total - millisUntilFinished) / 1000;
                for (int i = 0; i < startTimes.length; i++) {
                    counted.get(i).setCountTime(startTimes[i] - passed);
                }
                adapter.refreshCountdowns();
            }

            @Override
            public void onFinish() {
                for (int i = 0; i < startTimes.length; i++) {
                    // At the end each count is its start minus the longest start, so the furthest
                    // item reaches 0.
                    counted.get(i).setCountTime(startTimes[i] - total / 1000);
                }
                adapter.notifyDataSetChanged();
            }
        };
        countDownTimer.start();
    }
}
