/*
 * Shows newly arrived goods in a two-column grid inside a parent page, with pull-to-refresh and an
 * error panel with a reload button. initPresenter creates a NewsArrivalPresenterImpl with this
 * fragment as its view. initView sets up the grid, marks the fragment prepared and tries lazyLoad,
 * which acts only while the fragment is both prepared and visible. The first pass builds the list
 * and loads data, and later passes only update the current position. The presenter reads views
 * back through the getters, several of which return views owned by IndexTodayNewsFragment through
 * its static accessors. onVisible and onInvisible report page start and end to StatReporter.
 */
package com.belmevio.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belmevio.shoppingguide.presenter.fpresenter.NewsArrivalPresenterImpl;
import com.belmevio.shoppingguide.presenter.fpresenter.contract.TodayNewsPresenter;
import com.belmevio.shoppingguide.ui.fragment.view.RecyclerListView;
import com.belmevio.shoppingguide.ui.fragment.base.BaseFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.belmevio.shoppingguide.util.SpaceItemDecoration;
import com.belmevio.shoppingguide.util.log.AppLogger;
import com.xckj.stat.sdk.report.StatReporter;

/**
 * 今日上新 - 新品
 */

public class IndexTodayNewsArrivalFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, OnRefreshListener, RecyclerListView {
    /**
     * Set true by lazyLoad once a pass gets past its guard; in this class only the page_status log
     * lines read it.
     */
    private boolean isOtherBuyTimerStart = false;
    /**
     * True after lazyLoad or onVisible and false after onInvisible; here only the log lines read
     * it.
     */
    private boolean isShowTop = false;
    private boolean isLoadStarted = false;

    // 新品上架列表
    @Bind(com.dataoke.shoppingguide.app511819.R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    // 下拉刷新控件
    @Bind(com.dataoke.shoppingguide.app511819.R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    // 加载失败提示图
    @Bind(com.dataoke.shoppingguide.app511819.R.id.image_error_reminder)
    ImageView imageErrorReminder;
    // 加载失败提示文字
    @Bind(com.dataoke.shoppingguide.app511819.R.id.tv_error_reminder)
    TextView tvErrorReminder;
    // 重新加载按钮
    @Bind(com.dataoke.shoppingguide.app511819.R.id.btn_error_reload)
    Button btnErrorReload;
    // 线性布局:加载失败
    @Bind(com.dataoke.shoppingguide.app511819.R.id.linear_error_reload)
    LinearLayout linearErrorReload;


    /**
     * Created in initPresenter. lazyLoad and onRefresh call it directly, so initPresenter must
     * have run before either of them.
     */
    private TodayNewsPresenter presenter;
    /**
     * Built in initView and null before it; lazyLoad's second branch and getGridLayoutManager both
     * read it.
     */
    private GridLayoutManager layoutManager;

    /**
     * Stores tag under the "tag" argument key and returns a new fragment on each call.
     */
    public static IndexTodayNewsArrivalFragment newInstance(String tag, BaseFragment parent) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexTodayNewsArrivalFragment fragment = new IndexTodayNewsArrivalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        AppLogger.log("page_status--->onInvisible\nisShowTop--" + isShowTop
                + "\nisOtherBuyTimerStart--" + isOtherBuyTimerStart);
        super.onInvisible();
        isShowTop = false;
        // The page end is reported only when hasShown is set. onVisible starts the page
        // without that check.
        if (hasShown) {
            StatReporter.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags are needed. initView sets isPrepared and then calls this, so a fragment that
        // is not yet visible to the user returns here with nothing loaded.
        if (!(isVisibleToUser && isPrepared))
            return;
        // Each pass starts the position at 1; the else branch below overwrites it when a list
        // already exists.
        presenter.setCurrentPosition(1);
        isOtherBuyTimerStart = true;
        isLoadStarted = true;
        isShowTop = true;
        // A missing adapter marks the first load, so the presenter builds the list and fetches
        // data. Later passes only sync the position: if item 9 is the last one visible,
        // setCurrentPosition(9) replaces the 1 set above.
        if (recyclerNewsArrival.getAdapter() == null) {
            presenter.initList();
            presenter.loadData();
        } else {
            // 当前显示项值更新
            presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
        }

    }

    @Override
    protected void initView() {
        recyclerNewsArrival.setHasFixedSize(true);
        // RecyclerView布局方式-网格布局
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(10001, 8));
        // isPrepared must be set before this call to lazyLoad, or its guard returns early.
        isPrepared = true;
        lazyLoad();
        // The listener is attached only after the first lazyLoad attempt, so onRefresh cannot be
        // triggered by the layout before then.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its view and reaches the list, the grid manager and
        // the panels through the getters below.
        presenter = new NewsArrivalPresenterImpl(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container for its layout params but not attached to it; the result is
        // kept in rootView.
        rootView = inflater.inflate(com.dataoke.shoppingguide.app511819.R.layout.fragment_today_news_arrival,
                container, false);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh first tells the parent page to reload, then has the presenter load
        // this list again.
        IndexTodayNewsFragment.reloadData();
        presenter.loadData();
    }

    @Override
    public void resetFloatBtn() {
        IndexTodayNewsFragment.resetFloatBtn();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        AppLogger.log("page_status--->onVisible\nisShowTop--" + isShowTop
                + "\nisOtherBuyTimerStart--" + isOtherBuyTimerStart);
        isShowTop = true;
        // Every visible period starts a page record named from the class plus a fixed suffix, here
        // IndexTodayNewsArrivalFragment_cid=shangxin.
        StatReporter.onPageStart(getClass().getSimpleName() + "_cid=shangxin");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding follows super.onDestroyView(). After this, every @Bind field is null.
        ButterKnife.unbind(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }


    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log("page_status--->onResume\nisShowTop--" + isShowTop
                + "\nisOtherBuyTimerStart--" + isOtherBuyTimerStart);

    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.log("page_status--->onPause\nisShowTop--" + isShowTop
                + "\nisOtherBuyTimerStart--" + isOtherBuyTimerStart);

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * These getters answer the view interface with views of the parent IndexTodayNewsFragment,
     * fetched through its static accessors. Whatever the presenter does through them acts on the
     * parent's floating-button views rather than on this fragment's layout.
     */
    @Override
    public RelativeLayout getRelativeEmptyBase() {
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearEmptyBase() {
        return IndexTodayNewsFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getHintText() {
        return IndexTodayNewsFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getSubHintText() {
        return IndexTodayNewsFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getLinearLoading() {
        return IndexTodayNewsFragment.getLinearFloatBtnToTop();
    }

    @Override
    public View getContentView() {
        return IndexTodayNewsFragment.getViewCutLine();
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        // Null until initView has run.
        return layoutManager;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super.onCreateView has returned the root view, so the @Bind fields
        // are null until this line.
        ButterKnife.bind(this, view);
        return view;
    }

}
