/*
 * Shows the goods of one category in a two-column grid, with the category id taken from the "cid"
 * argument. initView builds the grid and then calls lazyLoad. Loading goes to a
 * TodayCategoryPresenter, which gets this fragment and reads views through the GoodsGridView
 * getters. Only a lazyLoad call made while the page is visible and prepared, with no adapter yet,
 * starts a request. Several getters hand out views from static getters of IndexTodayNewsFragment
 * instead of this fragment's own bound fields. Visibility changes report page start and end to
 * StatReporter, tagged with the cid.
 */
package com.belmevio.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.belmevio.shoppingguide.presenter.fpresenter.contract.TodayCategoryPresenter;
import com.belmevio.shoppingguide.presenter.fpresenter.TodayCategoryPresenterImpl;
import com.belmevio.shoppingguide.ui.fragment.view.GoodsGridView;
import com.belmevio.shoppingguide.ui.fragment.base.BaseFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.belmevio.shoppingguide.ui.widget.BetterRecyclerView;
import com.belmevio.shoppingguide.ui.widget.GoodsListOrderByView;
import com.belmevio.shoppingguide.util.SpaceItemDecoration;
import com.xckj.stat.sdk.report.StatReporter;

public class IndexTodayCategoryFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener, GoodsGridView
{

    /**
     * createContentView replaces this only with a non-empty cid, so a missing or empty argument
     * leaves "". getGoodsType and the page-start tag both read it.
     */
    private String categoryId = "";

    /**
     * Set in initView. The else branch of lazyLoad reads it, which is safe because isPrepared only
     * becomes true after it is set.
     */
    private GridLayoutManager layoutManager;
    /**
     * Created in initPresenter. lazyLoad and onRefresh call it with no null check, so
     * initPresenter must have run before either.
     */
    private TodayCategoryPresenter presenter;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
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

    public IndexTodayCategoryFragment()
    {
    }

    /**
     * The "cid" key must match the one createContentView reads back. Under any other key, categoryId keeps
     * its default "".
     */
    public static IndexTodayCategoryFragment newInstance(String tabName, String cid)
    {
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);

        IndexTodayCategoryFragment fragment = new IndexTodayCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInvisible()
    {
        // A page end is reported only when hasShown is set, so an untracked page never
        // reports one.
        super.onInvisible();
        if (hasShown)
        {
            StatReporter.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad()
    {
        // Nothing happens until the view is prepared and the page is visible. initView calls this
        // again after setting isPrepared.
        if (isVisibleToUser && isPrepared)
        {
            // Reset to 1 first. When an adapter exists, the else branch overwrites it; for
            // example, returning to a grid whose last visible item is 17 leaves 17.
            presenter.setCurrentPosition(1);
            // A null adapter means nothing has been loaded yet. The presenter is then set up, its
            // ordering set up, and the first request sent with 70002. A pull to refresh sends
            // 70001 instead.
            if (recyclerGoodsList.getAdapter() == null)
            {
                presenter.init();
                presenter.initOrderBy();
                presenter.loadData(70002);
            }
            else
            {
                // findLastVisibleItemPosition gives RecyclerView.NO_POSITION (-1) when no item is
                // on screen, and that value is passed on as is.
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView()
    {
        recyclerGoodsList.setHasFixedSize(true);
        // Two spans per row, so 10 goods fill 5 rows.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10003, 8));
        // Refresh is wired before the first load starts, so a pull is handled even while that load
        // runs.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // This must be set before lazyLoad, or its guard fails and the first load is skipped.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter()
    {
        presenter = new TodayCategoryPresenterImpl(this);
    }

    @Override
    public void onRefresh()
    {
        // Unlike the first load, refresh neither resets the position nor calls init or
        // initOrderBy.
        presenter.loadData(70001);
    }

    @Override
    public Activity getHostActivity()
    {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView()
    {
        return recyclerGoodsList;
    }

    @Override
    public String getGoodsType()
    {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout()
    {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getGridLayoutManager()
    {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeEmptyBase()
    {
        // This view and the others from IndexTodayNewsFragment come from that class's static
        // getters, so what the presenter gets depends on state held there, not on this fragment's
        // bindings.
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearEmptyBase()
    {
        return IndexTodayNewsFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getHintText()
    {
        return IndexTodayNewsFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getSubHintText()
    {
        return IndexTodayNewsFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getLinearLoading()
    {
        return IndexTodayNewsFragment.getLinearFloatBtnToTop();
    }

    @Override
    public void onItemClick(int position)
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public LinearLayout getLinearEmpty()
    {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearErrorReload()
    {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView()
    {
        // Bound from order_view_today_category; presenter.initOrderBy runs on the first load.
        return orderView;
    }

    @Override
    public Button getButtonReload()
    {
        return btnErrorReload;
    }

    @Override
    public View getContentView()
    {
        return IndexTodayNewsFragment.getViewCutLine();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        Bundle data = getArguments();
        // getArguments returns null for a fragment created without setArguments, so this fragment
        // must come from newInstance.
        String tempCid = data.getString("cid");
        // TextUtils.isEmpty is true for both null and "", so either keeps the default categoryId.
        if (!TextUtils.isEmpty(tempCid))
        {
            this.categoryId = tempCid;
        }
        Log.e("tabName------------>>>","cid"+categoryId);
    }

    /**
     * 用于分页统计的 可见
     */
    @Override
    protected void onVisible()
    {
        super.onVisible();
        String className = this.getClass().getSimpleName();
        // With cid "5", this class reports the page as IndexTodayCategoryFragment_cid=5; with no
        // cid, the tag ends in "_cid=".
        StatReporter.onPageStart(className + "_cid=" + categoryId);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Runs after super so the base class finishes first. After this, the bound view fields are
        // null until onCreateView binds again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}
