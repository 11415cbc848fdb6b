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
import com.belmevio.shoppingguide.presenter.fpresenter.contract.DdqListPresenter;
import com.belmevio.shoppingguide.presenter.fpresenter.DdqListPresenterImpl;
import com.belmevio.shoppingguide.ui.fragment.view.LinearGoodsListView;
import com.belmevio.shoppingguide.ui.fragment.base.BaseFragment;
import com.belmevio.shoppingguide.ui.widget.BetterRecyclerView;
import com.belmevio.shoppingguide.ui.widget.tablayout.TabIndicator;
import com.belmevio.shoppingguide.util.SpaceItemDecoration;
import com.belmevio.shoppingguide.util.log.AppLogger;
import com.xckj.stat.sdk.report.StatReporter;

/**
 * List fragment for one tab. It passes its views to DdqListPresenterImpl through the
 * LinearGoodsListView getters. It starts loading only once it is both visible and laid out.
 */
public class IndexDdqListFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener,LinearGoodsListView
{
    private DdqListPresenter presenter;
    private LinearLayoutManager layoutManager;
    private TabIndicator tabIndicator = new TabIndicator();

    // 0 while resumed, 1 while paused
    public static int visibleState = 0;

    @Bind (R.id.swipe_target)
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

    private int savedPosition = 0;


    public IndexDdqListFragment()
    {
    }



    /**
     * The "indicator" key must match the one createContentView reads back. Under any other key,
     * tabIndicator becomes null there.
     */
    public static IndexDdqListFragment newInstance(TabIndicator indicator)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("indicator", indicator);
        IndexDdqListFragment fragment = new IndexDdqListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        // A page end is reported only when hasShown is set, so an untracked page never
        // reports one.
        if (hasShown)
        {
            StatReporter.onPageEnd();
        }
    }
    @Override
    protected void lazyLoad()
    {
        AppLogger.log("isVisible-->" + isVisibleToUser);
        // Nothing happens until the view is prepared and the page is visible. initView calls this
        // again right after setting isPrepared, so a page that became visible earlier still
        // gets its first load.
        if (isVisibleToUser && isPrepared)
        {
            presenter.setCurrentPosition(1);
            // 70004 is sent only on the first load. onRefresh sends 70001 instead.
            // With no adapter yet, nothing has been loaded. Otherwise the position of 1 set above
            // is replaced by a value read from layoutManager, and no request is made.
            if (recyclerGoodsList.getAdapter() == null)
            {
                // Without an activity, nothing is loaded and the adapter stays null, so the next
                // call tries again.
                if (activity != null)
                {
                    presenter.init();
                    presenter.loadData(70004);
                }
            }else {
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView()
    {
        // The list's own size does not depend on its items, so adapter updates do not re-layout
        // the RecyclerView itself.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010,0));
        // This must be set before lazyLoad, or its guard fails and the first load is skipped.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter()
    {
        presenter = new DdqListPresenterImpl(this);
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
    public TabIndicator getIndicator()
    {
        return tabIndicator;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout()
    {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager()
    {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeEmptyBase()
    {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getRelativeLoadingBase()
    {
        return null;
    }

    @Override
    public LinearLayout getLinearEmptyBase()
    {
        return null;
    }

    @Override
    public TextView getHintText()
    {
        return null;
    }

    @Override
    public TextView getSubHintText()
    {
        return null;
    }

    @Override
    public void onItemClick(int position)
    {

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Bound fields stay null until ButterKnife.bind runs on the root view returned by the
        // super call.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public LinearLayout getLinearEmpty()
    {
        return null;
    }

    @Override
    public LinearLayout getLinearErrorReload()
    {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading()
    {
        return linearLoading;
    }

    @Override
    public Button getButtonReload()
    {
        return btnErrorReload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
        Bundle data = getArguments();
        // This replaces the default TabIndicator with the one from the arguments. onVisible calls
        // getName on it, so the arguments must carry "indicator".
        tabIndicator = (TabIndicator) data.getSerializable("indicator");
    }


    @Override
    public void onRefresh()
    {
        // Pull-to-refresh always requests 70001, unlike the 70004 used on the first load.
        presenter.loadData(70001);
    }

    /**
     * 用于分页统计的 可见
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        String className = this.getClass().getSimpleName();
        // The page name is the class name plus the tab name. For example, tab "A" gives
        // "IndexDdqListFragment_A".
        StatReporter.onPageStart(className+"_"+tabIndicator.getName());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // This nulls every @Bind field through the generated binder. The view getters return null
        // after this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        visibleState = 0;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        visibleState = 1;
    }
}
