/*
 * Hosts a tabbed page: a custom tab strip over a ViewPager holding two NineNineListFragment pages
 * titled from a string array. createContentView() inflates the layout and publishes its
 * floating-button views through static getters. onCreateView() binds the annotated fields, and
 * initView() builds the pager and tab strip. The show and hide hooks toggle the static isShowing
 * flag and log START and END markers, while the lifecycle callbacks log their own markers.
 */
package com.belmevio.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app511819.R;
import com.belmevio.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.belmevio.shoppingguide.ui.fragment.NineNineListFragment;
import com.belmevio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.belmevio.shoppingguide.ui.fragment.base.BaseFragment;
import com.belmevio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.belmevio.shoppingguide.ui.widget.tablayout.TabIndicator;
import com.belmevio.shoppingguide.util.log.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexNineNineFragment extends BaseFragment implements
        View.OnClickListener {
    private BaseChildFragmentAdapter fragmentAdapter;
    private String[] tabNames;
    private List<TabIndicator> tabIndicators = new ArrayList<>();
    private List<BaseChildFragment> childFragments = new ArrayList<>();

    /**
     * These are exposed through the static getters below, reassigned on every
     * createContentView() and null once the view is destroyed.
     */
    private static TextView tvFloatNumCurrent;
    private static TextView tvFloatNumTotal;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Set true in onVisible() and set false in onInvisible() only when hasShown is set; being
     * static, it is shared by every instance.
     */
    public static boolean isShowing = false;
    /**
     * An instance field, unlike the static one in IndexDdqFragment, so onDestroyView() leaves it
     * alone.
     */
    private CustomTabLayout customTabLayout;

    /**
     * Callers have no instance to check against, so they must null-check what these static getters
     * return.
     */
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static TextView getTvFloatNumCurrent() {
        return tvFloatNumCurrent;
    }

    public static TextView getTvFloatNumTotal() {
        return tvFloatNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // END logging and the isShowing reset happen only when hasShown is set. This pairs them
        // with a START logged in onVisible().
        if (hasShown) {
            AppLogger.log("STAT_LOG_TAG-END->tab_nine");
            isShowing = false;
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView() {
        // 装载Tab Indicator的布局
        tab.addView(LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_indicator_tab_nine, tab, false));
        // findViewById() searches tab's children, so this finds the strip inside the layout just
        // added.
        customTabLayout = (CustomTabLayout) tab.findViewById(
                R.id.custom_smart_text_tab);
        //数据准备
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);
        // 添加子碎片
        for (int i = 0; i < 2; i++) {
            // Exactly two child pages are created, for tabNames[0] and tabNames[1]. The string
            // array needs at least two entries, or this line throws
            // ArrayIndexOutOfBoundsException.
            childFragments.add(NineNineListFragment.newInstance(tabNames[i]));
        }
        // ViewPager设置Adapter
        fragmentAdapter = new BaseChildFragmentAdapter(getChildFragmentManager(), activity);
        // The titles and tab indicators use every entry of the array, while childFragments holds
        // two pages. With a two-entry array, both lists have two items.
        List<String> titles = Arrays.asList(tabNames);
        fragmentAdapter.setData(titles, childFragments);
        viewpager.setAdapter(fragmentAdapter);
        // 添加Tabs Indicator
        for (String title : titles) {
            // Builds one indicator per title, named after it and in the same order as the titles.
            TabIndicator indicator = new TabIndicator();
            indicator.setName(title);
            tabIndicators.add(indicator);
        }
        // CustomTabLayout添加数据
        customTabLayout.setViewPager(viewpager, tabIndicators);
        // 外部可以设定多少子页面被保持不被销毁,保持在内存中的子页面不会走OnCreateView方法
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This class binds its own views here, after the base class has created the view. onDestroyView()
        // unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);
        // 悬浮球的数值显示
        tvFloatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Unlike onInvisible(), these steps have no hasShown guard and run on every show.
        isShowing = true;
        AppLogger.log("STAT_LOG_TAG-START->tab_nine");
        NineNineListFragment.onInvisibleHook();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the fields bound in onCreateView(), then clears the static float-button views so
        // the getters return null instead of views from the destroyed layout.
        ButterKnife.unbind(this);
        tvFloatNumCurrent = null;
        tvFloatNumTotal = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        relativeFloatBtn = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The onStart, onResume and onPause markers follow the fragment lifecycle and are logged
        // independently of the START and END visibility markers.
        AppLogger.log("STAT_LOG_TAG-onStart->tab_nine");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log("STAT_LOG_TAG-onResume->tab_nine");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.log("STAT_LOG_TAG-onPause->tab_nine");
    }

    @Override
    public void onClick(View view) {
    }
}
