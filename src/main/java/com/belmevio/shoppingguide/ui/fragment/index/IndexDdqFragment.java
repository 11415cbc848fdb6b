/*
 * Shows the hourly rush-buy screen: a titled header, a custom tab strip above a pager, and loading
 * and error-reload panels. initPresenter() builds the presenter around this fragment.
 * createContentView() inflates the layout and stores its floating-button views in static fields.
 * initView() sets the title, adds the tab strip and asks the presenter to load data, so the
 * presenter must already exist when initView() runs. onDestroyView() releases both the bound and
 * the static view references.
 */
package com.belmevio.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app511819.R;
import com.belmevio.shoppingguide.presenter.fpresenter.IndexDdqPresenterImpl;
import com.belmevio.shoppingguide.presenter.fpresenter.contract.IndexDdqPresenter;
import com.belmevio.shoppingguide.ui.fragment.view.ViewPagerHostView;
import com.belmevio.shoppingguide.ui.fragment.base.BaseFragment;
import com.belmevio.shoppingguide.ui.widget.HackyViewPager;
import com.belmevio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.belmevio.shoppingguide.ui.widget.tablayout.TabIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 整点抢fragment
 */

public class IndexDdqFragment extends BaseFragment implements ViewPagerHostView {

    /**
     * Replaced in initView() before it is shown, so this initial value never reaches the screen.
     */
    private String title = "Title";
    /**
     * Set by initPresenter(); initView() calls loadData() on it and would throw
     * NullPointerException if it were still null.
     */
    private IndexDdqPresenter presenter;
    /**
     * Static so that getCustomTabLayout() works without an instance. It is null until initView()
     * runs and after onDestroyView(), and each later initView() replaces it.
     */
    static CustomTabLayout customTabLayout;
    /**
     * Like the float-button fields below, this is reassigned on every createContentView(), so it
     * points into the most recently inflated layout until that layout is destroyed.
     */
    private static TextView tvFloatNumCurrent;
    private static TextView tvFloatNumTotal;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;
    public static List<TabIndicator> tabList = new ArrayList<>();
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.tv_title_rush_buy)
    TextView tvTitleRushBuy;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Returns null if initView() has not run yet or the view is destroyed.
     */
    public static CustomTabLayout getCustomTabLayout() {
        return customTabLayout;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 返回键返回false,其它按键返回true
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Only the back key yields false, and the event argument is ignored. For example,
        // KEYCODE_BACK returns false and KEYCODE_MENU returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /**
     * 实例化
     */
    public static IndexDdqFragment newInstance(String tag) {
        // The tag goes into the arguments bundle under "tag" instead of a constructor parameter,
        // so the value survives when the system recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqFragment fragment = new IndexDdqFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        title = "整点限时抢-咚咚抢";
        tvTitleRushBuy.setText(title);
        // Inflating with attachToRoot false and then calling addView() adds the indicator layout
        // as a child of tab; the lookup below then finds the CustomTabLayout inside that child.
        tab.addView(LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_indicator_custom_tab_rush_hour, tab, false));
        customTabLayout = (CustomTabLayout) tab
                .findViewById(R.id.custom_smart_text_tab_rush_hour);
        // customTabLayout is assigned before loadData(), so a caller of getCustomTabLayout()
        // during loading sees this view's strip rather than null.
        presenter.loadData();
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its view, which gives it the ViewPagerHostView
        // getters below.
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    protected void createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        // rootView is an inherited field; the layout is inflated with attachToRoot false and is
        // not added to container here.
        rootView = inflater.inflate(R.layout.fragment_index_ddq,
                container, false);
        // 悬浮球的数值显示
        tvFloatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }

    @Override
    public LinearLayout getLinearLayout() {
        // Hands out the loading panel; the next getters give the reload button, the tab background
        // and the error-reload container.
        return linearLoading;
    }

    @Override
    public Button getButton() {
        return btnErrorReload;
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        return relativeTabBac;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind fields, then the static view fields.
        ButterKnife.unbind(this);
        // customTabLayout is static, so without this reset getCustomTabLayout() would keep
        // returning a view from the destroyed layout.
        customTabLayout = null;
        tvFloatNumCurrent = null;
        tvFloatNumTotal = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        relativeFloatBtn = null;
    }

    @Override
    public LinearLayout getLinearContainer() {
        return linearErrorReload;
    }
}
