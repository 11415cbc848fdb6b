/*
 * Shows the goods of upcoming rush rounds as a list with a live countdown on each item. initView,
 * run from the base class's onCreateView, sets up the list, adapter and scroll listener and then
 * starts the load. loadRushList cancels the running timers and fetches the list for this page's
 * type. bindGoods tags the first item of each round with its start time, works out the time left
 * until each start, gives the list to the adapter and starts one timer per item. Tapping an item
 * fetches its target address and opens it, refreshData reloads the list, and onDestroyView stops
 * the timers.
 */
package com.belmevio.shoppingguide.ui.fragment.every;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app511819.R;
import com.belmevio.shoppingguide.adapter.RecEveryRushReadyListAdapter;
import com.belmevio.shoppingguide.model.EveryRushGoodsBean;
import com.belmevio.shoppingguide.model.response.ResponseEveryRush;
import com.belmevio.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.belmevio.shoppingguide.net.ApiParams;
import com.belmevio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.belmevio.shoppingguide.ui.widget.BetterRecyclerView;
import com.belmevio.shoppingguide.ui.widget.toast.ToastUtil;
import com.belmevio.shoppingguide.util.CountDownTimer;
import com.belmevio.shoppingguide.util.SpaceItemDecoration;
import com.belmevio.shoppingguide.util.log.AppLogger;
import com.belmevio.shoppingguide.util.common.DensityUtil;
import com.belmevio.shoppingguide.util.time.TimeUtil;
import com.belmevio.shoppingguide.util.web.WebLauncher;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EveryRushReadyListFragment1120 extends BaseChildFragment
        implements com.belmevio.shoppingguide.adapter.OnItemClickListener {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.linear_float_rush_to_top)
    LinearLayout linear_float_rush_to_top;
    /**
     * Created in initView, and ScrollListener reads it on every scroll.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Stays empty unless the "typeString" argument holds a non-empty value.
     */
    private String typeString = "";
    private String banner = "";
    /**
     * The last list the server returned, before bindGoods tags it.
     */
    private List<EveryRushGoodsBean> rushGoods = new ArrayList<>();
    private RecEveryRushReadyListAdapter adapter;
    /**
     * The list the adapter shows and the timers write into by index, replaced as a whole in
     * bindGoods.
     */
    private List<EveryRushGoodsBean> goodsBeans = new ArrayList<>();
    /**
     * One timer per item of goodsBeans, in the same order, cancelled before each reload and when
     * the view is destroyed.
     */
    List<CountDownTimer> countDownTimers = new ArrayList<>();


    /**
     * Only "typeString" is stored here, so the "banner" read in createContentView comes back null
     * for fragments made by this factory.
     */
    public static EveryRushReadyListFragment1120 newInstance(String typeString) {
        Bundle args = new Bundle();
        args.putString("typeString", typeString);
        EveryRushReadyListFragment1120 fragment = new EveryRushReadyListFragment1120();
        fragment.setArguments(args);
        return fragment;
    }

    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Stays -100 when the parent has no cut line view. Otherwise the line's screen y is
            // converted from px to dp, and both values are only logged.
            int vwCutLineY = -100;
            View vwCutLine = EveryRushingFragment.cutLineView;
            if (vwCutLine != null) {
                int[] location = new int[2];
                vwCutLine.getLocationOnScreen(location);
                vwCutLineY = DensityUtil.px2dip(activity.getApplicationContext(), location[1]);
            }

            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            AppLogger.log("" + vwCutLineY);
            AppLogger.log("vwCutLine-top-first->" + firstVisibleItem);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The last visible position alone decides whether the to-top panel shows.
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            updateTopButton(lastVisibleItem);
        }
    }


    private void loadRushList() {
        // Old timers look up goodsBeans by index on every tick, so left running they would
        // overwrite countdowns in the new list or run past its end.
        if (countDownTimers.size() > 0) {
            for (CountDownTimer countDownTimer : countDownTimers) {
                countDownTimer.cancel();
            }
            countDownTimers = new ArrayList<>();
        }
        Map<String, String> mParams = new HashMap<>();
        mParams.put("", ApiParams.encode("ddq/every"));
        mParams.put("", ApiParams.encode(typeString + ""));
        // The request runs on an io thread and its result arrives on the main thread, where
        // bindGoods may touch the adapter.
        com.belmevio.shoppingguide.net.ApiClient.create("http://mapi.shop.example/").fetchEveryRush(ApiParams.build(mParams, activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseEveryRush>() {
            @Override
            public void call(ResponseEveryRush responseRushGoods) {
                if (responseRushGoods != null) {
                    // Only status 0 replaces the list, and on any other answer the goods already
                    // shown stay.
                    if (responseRushGoods.getStatus() == 0) {
                        rushGoods = responseRushGoods.getData();
                        bindGoods(rushGoods);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });


    }

    private CountDownTimer startCountDown(EveryRushGoodsBean rushGoodsBean, final int index) {
        // countTime holds seconds, so it is multiplied by 1000 for the timer, which ticks every 10
        // ms.
        long countTime=rushGoodsBean.getCountTime() * 1000L;
        CountDownTimer countDownTimer = new CountDownTimer(countTime, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Writes the remaining seconds back into the item at this timer's index, for
                // example 65,400 ms left becomes 65.
                goodsBeans.get(index).setCountTime(millisUntilFinished / 1000);

                adapter.refreshCountdowns();
            }

            @Override
            public void onFinish() {
                // The whole list is redrawn once the countdown ends.
                adapter.notifyDataSetChanged();
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    /*
    按开抢时间标记场次并计算倒计时
     */
    private void bindGoods(List<EveryRushGoodsBean> rushGoodsList) {
        // round holds the previous start time, so only the first item of each run of equal start
        // times gets a tag, which presumes the server groups items by start time.
        String round = "";
        List<EveryRushGoodsBean> goodsBeanList = new ArrayList<>();
        for (EveryRushGoodsBean rushGoodsBean : rushGoodsList) {
            // The tag keeps characters length-8 to length-3, for example "... 20:00:00" gives
            // "20:00"; start times shorter than 8 characters would make substring throw.
            if (!rushGoodsBean.getStart_time().equals(round)) {
                round = rushGoodsBean.getStart_time();
                // 取开始时间中的 时:分
                rushGoodsBean.setRushRoundTag(rushGoodsBean.getStart_time().substring(rushGoodsBean.getStart_time()
                        .length() - 8, rushGoodsBean.getStart_time().length() - 3));
            }
            // Measured from the server's time rather than the device clock, giving the seconds
            // that startCountDown counts down.
            long countTime = TimeUtil.dateToTimestamp(rushGoodsBean.getStart_time()) - rushGoodsBean.getServer_time();
            AppLogger.log("every_rush-test-Start_time-->" + rushGoodsBean.getStart_time());
            AppLogger.log("every_rush-test-countTime-->" + countTime);
            rushGoodsBean.setCountTime(countTime);
            goodsBeanList.add(rushGoodsBean);
        }
        // The field is replaced before any timer starts, because every timer indexes into this
        // list.
        goodsBeans = goodsBeanList;

        adapter.setGoodsList(goodsBeans);
        adapter.setOnItemClickListener(new RecEveryRushReadyListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is looked up through the adapter by the tapped position, and its id
                // decides which detail is fetched.
                EveryRushGoodsBean everyRushGoodsBean = adapter.getGoods(position);
                String id = everyRushGoodsBean.getId();

                openRushDetail(id);
            }
        });

        for (int i = 0; i < goodsBeans.size(); i++) {
            // Timer i is tied to index i, which is why the list and timer order must not change
            // while the timers run.
            countDownTimers.add(startCountDown(goodsBeans.get(i), i));
        }

    }

    private void updateTopButton(int lastVisibleItem) {
        linear_float_rush_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show("");
                // Stopping a fling first keeps it from carrying the list away again after the jump
                // to the top.
                recyclerGoodsList.stopScroll();
                recyclerGoodsList.scrollToPosition(0);
            }
        });

        // For example, last visible position 4 hides the panel and 5 shows it, so it appears once
        // the sixth item is on screen.
        if (lastVisibleItem > 4) {
            linear_float_rush_to_top.setVisibility(View.VISIBLE);
        } else {
            linear_float_rush_to_top.setVisibility(View.GONE);
        }
    }

    private void openRushDetail(String id) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("", ApiParams.encode(""));
        mParams.put("", ApiParams.encode(id + ""));

        AppLogger.log("setData--load-id->" + id);
        com.belmevio.shoppingguide.net.ApiClient.create("http://mapi.shop.example/").fetchEveryRushIntentData(ApiParams.build(mParams, getActivity())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseEveryRushIntentData>() {
            @Override
            public void call(ResponseEveryRushIntentData rushIntentData) {
                // Only a status-0 answer opens the returned address, and other answers and
                // failures leave the screen as it is.
                if (rushIntentData != null) {

                    if (rushIntentData.getStatus() == 0) {
                        String url = rushIntentData.getData().getUrl();
                        WebLauncher.open(getActivity(), url, 30000);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

    }


    @Override
    protected void onVisible() {
        super.onVisible();
        if (isFirstVisible) {

        }
    }

    @Override
    public void refreshData() {
        // Called by the parent screen, and it restarts every countdown because loadRushList
        // cancels the old timers first.
        loadRushList();
        ToastUtil.show("");
    }

    @Override
    protected void lazyLoad() {

        if (isVisibleToUser && !isPrepared) {


        }
    }

    @Override
    public void onItemClick(int currentPositionStart) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);

        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010,8));

        // The adapter starts with the empty goodsBeans, and bindGoods later gives it the loaded
        // list through setGoodsList.
        adapter = new RecEveryRushReadyListAdapter(getActivity(), goodsBeans);
        recyclerGoodsList.setAdapter(adapter);
        recyclerGoodsList.addOnScrollListener(new ScrollListener());

        // Marks the view ready, then loads at once instead of waiting for the page to become
        // visible.
        isPrepared = true;
        lazyLoad();
        // initView runs again for each new view, so every view creation fetches the list again.
        loadRushList();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);
        // The arguments come from newInstance, and a missing or empty type leaves the default in
        // place.
        String typeS = getArguments().getString("typeString");
        banner = getArguments().getString("banner");
        if (!TextUtils.isEmpty(typeS)) {
            typeString = typeS;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class has already inflated the layout and run initView by the time this
        // returns, so the load is already under way.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //使用ButterKnife将当前的fragment和空间进行绑定
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Stops the countdowns so no tick reaches the adapter once the views are unbound.
        for (CountDownTimer countDownTimer : countDownTimers) {
            countDownTimer.cancel();
        }
    }

}
