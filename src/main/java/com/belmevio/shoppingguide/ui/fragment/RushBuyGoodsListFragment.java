/*
 * Shows one tab of rush-buy goods as a vertical list and hands itself, as the view, to
 * DdqListPresenterImpl, which reaches the widgets through the getters here. newInstance stores the
 * TabIndicator in the arguments and createContentView inflates the layout and reads it back.
 * onCreateView binds the widgets, and initView sets up the list and calls lazyLoad. lazyLoad
 * requests the first load only while the list has no adapter, and onRefresh requests another load
 * on each pull. onDestroyView releases the views, after which the widget getters return null.
 */
package com.belmevio.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dataoke.shoppingguide.app511819.R;
import com.belmevio.shoppingguide.presenter.fpresenter.DdqListPresenterImpl;
import com.belmevio.shoppingguide.presenter.fpresenter.contract.DdqListPresenter;
import com.belmevio.shoppingguide.ui.fragment.base.BaseFragment;
import com.belmevio.shoppingguide.ui.fragment.view.LinearGoodsListView;
import com.belmevio.shoppingguide.ui.widget.BetterRecyclerView;
import com.belmevio.shoppingguide.ui.widget.tablayout.TabIndicator;
import com.belmevio.shoppingguide.util.SpaceItemDecoration;
import com.belmevio.shoppingguide.util.log.AppLogger;
import com.xckj.stat.sdk.report.StatReporter;

/**
 * One tab of a rush-buy goods list, acting as the view for DdqListPresenter. The tab it shows
 * comes from the TabIndicator passed to newInstance.
 */
public class RushBuyGoodsListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, LinearGoodsListView {

    // Set to 0 in onResume() and to 1 in onPause()
    public static int visibleState = 0;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * Created in initPresenter; lazyLoad and onRefresh use it without a null check, so
     * initPresenter has to have run before either of them.
     */
    private DdqListPresenter presenter;
    /**
     * Built in initView; once the list has an adapter, lazyLoad reads the last visible row from
     * it.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Placeholder until createContentView replaces it with the instance from the arguments;
     * getIndicator returns this field.
     */
    private TabIndicator indicator = new TabIndicator();
    private int pageIndex = 0;

    /**
     * The argument key must match the one createContentView reads back.
     */
    public static RushBuyGoodsListFragment newInstance(TabIndicator tabIndicator) {
        // TabIndicator must be Serializable for this call, and non-null, because onVisible calls
        // getName on it.
        Bundle args = new Bundle();
        args.putSerializable("indicator", tabIndicator);
        RushBuyGoodsListFragment rushBuyGoodsListFragment = new RushBuyGoodsListFragment();
        rushBuyGoodsListFragment.setArguments(args);
        return rushBuyGoodsListFragment;
    }

    /**
     * The base reporting always runs; the extra report runs only when hasShown is set.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (hasShown) {
            StatReporter.onPageEnd();
        }
    }

    /**
     * Loads only when the fragment is visible and the list is prepared. initView sets isPrepared
     * and then calls this, so a call that arrives earlier does nothing.
     */
    @Override
    protected void lazyLoad() {
        AppLogger.log("isVisible-->" + isVisibleToUser);
        if (isVisibleToUser && isPrepared) {

            // Set to 1 on every visible load, then overwritten in the else branch: with rows 0 to
            // 12 on screen, the presenter ends at 12.
            presenter.setCurrentPosition(1);

            // A missing adapter marks that nothing has loaded yet. If activity is also null,
            // nothing happens, and the next visible call tries again because the adapter is still
            // missing.
            if (null == recyclerGoodsList.getAdapter()) {
                if (null != activity) {
                    presenter.init();
                    // request type of the first load
                    presenter.loadData(70004);
                }
            } else {
                // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no row is
                // on screen, and that value is passed on unchanged.
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }

        }
    }

    /**
     * Order matters: the layout manager must be set before isPrepared becomes true, because
     * lazyLoad reads it. The refresh listener is attached only after the first load is
     * requested.
     */
    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 0));
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the view, so the presenter sees the widgets only through the
        // getters below.
        presenter = new DdqListPresenterImpl(this);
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
    public TabIndicator getIndicator() {
        return indicator;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeEmptyBase() {
        return relativeEmptyBase;
    }

    /**
     * Returns null, as getLinearEmptyBase, getHintText, getSubHintText and getLinearEmpty also do,
     * so the presenter must accept null from each of them.
     */
    @Override
    public RelativeLayout getRelativeLoadingBase() {
        return null;
    }

    @Override
    public LinearLayout getLinearEmptyBase() {
        return null;
    }

    @Override
    public TextView getHintText() {
        return null;
    }

    @Override
    public TextView getSubHintText() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields through the ViewBinder, using the view returned by super; a
        // required id missing from the layout fails here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public LinearLayout getLinearEmpty() {
        return null;
    }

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createContentView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ddq_goods_list,
                container, false);
        // getArguments returns null for an instance not made through newInstance, and then this
        // line throws. A null indicator passes here but fails later, in onVisible.
        indicator = (TabIndicator) getArguments().getSerializable("indicator");
    }

    /**
     * mSwipeToLoadLayout calls this only after initView registers the fragment as its listener;
     * each pull sends a new load request to the presenter.
     */
    @Override
    public void onRefresh() {
        // request type of a pull-to-refresh
        presenter.loadData(70001);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name joins the class name and the tab name, so a tab named Today gives
        // RushBuyGoodsListFragment_Today.
        StatReporter.onPageStart(getClass().getSimpleName() + "_" + indicator.getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the ViewBinder's unbind, which nulls every bound field; the getters return null
        // until the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // visibleState is static, so every instance shares one value, and whichever instance
        // resumed or paused last decides it.
        visibleState = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleState = 1;
    }


}
