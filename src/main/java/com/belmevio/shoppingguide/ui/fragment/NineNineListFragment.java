/*
 * Shows one category of goods in a two-column grid with an order-by bar, pull-to-refresh, a
 * loading panel and an error panel with a reload button. The category comes from the category_tag
 * argument written by newInstance and read in createContentView. It is handed to the presenter
 * through getGoodsType and also names the statistics page. initPresenter creates a
 * GoodsListPresenterImpl with this fragment as its view. initView sets up the grid, marks the
 * fragment prepared and tries lazyLoad, which loads only while the fragment is both prepared and
 * visible. The first load passes 70002 to the presenter, and a pull-to-refresh passes 70001.
 * Several view getters return views owned by IndexNineNineFragment through its static accessors.
 */
package com.belmevio.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belmevio.shoppingguide.adapter.OnItemClickListener;
import com.belmevio.shoppingguide.presenter.fpresenter.GoodsListPresenterImpl;
import com.belmevio.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter;
import com.belmevio.shoppingguide.ui.fragment.view.OrderedGoodsListView;
import com.belmevio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.belmevio.shoppingguide.ui.widget.BetterRecyclerView;
import com.belmevio.shoppingguide.ui.widget.GoodsListOrderByView;
import com.belmevio.shoppingguide.util.SpaceItemDecoration;
import com.belmevio.shoppingguide.util.log.AppLogger;
import com.xckj.stat.sdk.report.StatReporter;

/*
 * 九块九-商品列表
 *
 */

public class NineNineListFragment extends BaseChildFragment
        implements OnRefreshListener, OnItemClickListener, OrderedGoodsListView {

    /**
     * Used as the prefix of the page name reported in onVisible.
     */
    private static String TAG = NineNineListFragment.class.getSimpleName();
    private GoodsListPresenter presenter;
    private GridLayoutManager layoutManager;
    /**
     * Stays empty unless createContentView finds a non-empty tag in the arguments.
     */
    private String categoryTag = "";

    // RecyclerView
    @Bind(com.dataoke.shoppingguide.app511819.R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    // 下拉刷新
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

    // 排序方式
    @Bind(com.dataoke.shoppingguide.app511819.R.id.order_view_nine_nine_list)
    GoodsListOrderByView orderView;
    /* 加载中 */
    @Bind(com.dataoke.shoppingguide.app511819.R.id.linear_loading)
    LinearLayout linearLoading;


    public static void onInvisibleHook() {

    }

    /**
     * Stores tag under category_tag, the key createContentView reads back; each call makes a new
     * fragment.
     */
    public static NineNineListFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("category_tag", tag);
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {

        // The page end is reported only when hasShown is set, while onVisible always starts a
        // page.
        super.onInvisible();
        if (hasShown) {
            AppLogger.log("STAT_LOG_TAG-END-isVisible>" + IndexNineNineFragment.isShowing);
            AppLogger.log("STAT_LOG_TAG-onInvisible->" + categoryTag);
            StatReporter.onPageEnd();
        }
    }

    @Override
    public void refreshData() {

    }

    @Override
    protected void lazyLoad() {

        // Both flags must hold. initView sets isPrepared and then calls this, so a hidden fragment
        // returns without loading.
        if (isVisibleToUser && isPrepared) {
            AppLogger.log("STAT_LOG_TAG-->" + categoryTag);
            /* 列表初始化当前显示项值 */
            presenter.setCurrentPosition(1);
            // A null adapter marks the first load. When activity is null, the presenter is not
            // called, the adapter stays null and a later pass tries the first load again.
            // Otherwise the position is synced: if item 11 is the last one visible, 11 replaces
            // the 1 set above.
            if (recyclerGoodsList.getAdapter() == null) {
                if (activity != null) {
                    presenter.initList();
                    // 首次加载
                    presenter.loadData(70002);
                }
            } else {
                // 当前显示项值更新
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }

        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getGoodsType() {
        return categoryTag;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }


    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }


    /**
     * These getters answer the view interface with IndexNineNineFragment's floating-button views
     * from its static accessors. Presenter calls made through them act on the parent's views, not
     * on this layout.
     */
    @Override
    public RelativeLayout getRelativeLoadingBase() {
        return IndexNineNineFragment.getRelativeFloatBtn();
    }


    @Override
    public LinearLayout getLinearEmptyBase() {
        return IndexNineNineFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getHintText() {
        return IndexNineNineFragment.getTvFloatNumCurrent();
    }

    @Override
    public TextView getSubHintText() {
        return IndexNineNineFragment.getTvFloatNumTotal();
    }

    @Override
    public LinearLayout getLinearEmpty() {
        return IndexNineNineFragment.getLinearFloatBtnToTop();
    }

    /**
     * Unlike the getters above, these three return views bound from this fragment's own layout,
     * which are null outside the bind and unbind window.
     */
    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getButtonReload() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super.onCreateView has produced the root view; before this line every
        // @Bind field is null.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10006, 8));
        // isPrepared must be true before the lazyLoad() call, or its guard skips the load.
        isPrepared = true;
        lazyLoad();
        // The refresh listener is attached only after the first lazyLoad attempt, so a
        // pull-to-refresh cannot start before it.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its view. lazyLoad and onRefresh dereference it,
        // so it must exist before initView can load.
        presenter = new GoodsListPresenterImpl(this);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // With the default empty category the reported page name is
        // NineNineListFragment_categoryTag= with nothing after it; a set tag is appended after the
        // equals sign.
        AppLogger.log("STAT_LOG_TAG-isVisible->" + IndexNineNineFragment.isShowing);
        AppLogger.log("STAT_LOG_TAG-onVisible->" + categoryTag);
        // fragment可见时 - 页面统计
        StatReporter.onPageStart(TAG + "_categoryTag=" + categoryTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container for its layout params but not attached to it; the category is
        // read only after inflation.
        rootView = inflater.inflate(com.dataoke.shoppingguide.app511819.R.layout.fragment_nine_nine_list,
                container, false);
        // getArguments() returns null when no arguments were set, so this line needs the bundle
        // that newInstance creates. TextUtils.isEmpty treats a null or empty tag alike, and either
        // one keeps the empty default.
        String tag = getArguments().getString("category_tag");
        if (!TextUtils.isEmpty(tag)) {
            categoryTag = tag;
        }
    }

    /**
     * A pull-to-refresh passes a different load code from the first load in lazyLoad.
     */
    @Override
    public void onRefresh() {
        // 下拉刷新
        presenter.loadData(70001);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding follows super.onDestroyView(). After this, all eight @Bind fields are null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart, onResume and onPause only log the lifecycle step with the category tag; they
        // report nothing to StatReporter.
        AppLogger.log("STAT_LOG_TAG-onStart->" + categoryTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log("STAT_LOG_TAG-onResume->" + categoryTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.log("STAT_LOG_TAG-onPause->" + categoryTag);
    }

}
