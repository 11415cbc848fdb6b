/*
 * Shows a banner image above a two-page ViewPager of list fragments, with two custom tab headers
 * that mark the active page. createContentView inflates the layout and stores the pager, cut line
 * and swipe layout in static fields. onCreateView binds the header views, and initView builds both
 * children, sends pager swipes and header taps to the same styling methods, and loads the banner.
 * The visibility callbacks maintain the static isRushingTabShown flag and write start/end log
 * lines. onDestroyView clears both the bindings and the statics.
 */
package com.belmevio.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app511819.R;
import com.belmevio.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.belmevio.shoppingguide.ui.fragment.NineNineListFragment;
import com.belmevio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.belmevio.shoppingguide.ui.fragment.base.BaseFragment;
import com.belmevio.shoppingguide.util.log.AppLogger;
import com.belmevio.shoppingguide.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EveryRushingFragment extends BaseFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {
    /**
     * Readable from any class. It is set true in onVisible and false in onInvisible, and the reset
     * only happens once hasShown is true.
     */
    public static boolean isRushingTabShown = false;
    /**
     * These statics are assigned in createContentView and nulled in onDestroyView. Every instance
     * shares one copy, so the most recently created view wins.
     */
    public static View cutLineView;
    public static SwipeToLoadLayout swipeToLoadLayout;

    @Bind(R.id.iv_every_rushing_banner)
    ImageView iv_every_rushing_banner;

    @Bind(R.id.linear_rushing_base)
    LinearLayout linear_rushing_base;
    @Bind(R.id.iv_rushing_icon)
    ImageView iv_rushing_icon;
    @Bind(R.id.tv_rushing_title)
    TextView tv_rushing_title;

    @Bind(R.id.linear_to_rush_base)
    LinearLayout linear_to_rush_base;
    @Bind(R.id.iv_to_rush_icon)
    ImageView iv_to_rush_icon;
    @Bind(R.id.tv_to_rush_title)
    TextView tv_to_rush_title;


    /**
     * Static so that the static setCurrentTab can reach it. It is null before createContentView
     * and after onDestroyView.
     */
    static ViewPager viewPager;
    private String[] tabNames;
    private String bannerUrl;
    /**
     * Holds the children in page order, index 0 for the first tab. onRefresh indexes this list by
     * pager position.
     */
    private List<BaseChildFragment> fragments = new ArrayList<>();
    private BaseChildFragmentAdapter pagerAdapter;


    /**
     * createContentView later reads the "banner" argument into bannerUrl.
     */
    public static EveryRushingFragment newInstance(String tag, String banner) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("banner", banner);
        EveryRushingFragment fragment = new EveryRushingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This only moves the pager. Header styling follows through onPageSelected when the page
     * actually changes.
     */
    public static void setCurrentTab(int item) {
        viewPager.setCurrentItem(item);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // A fragment hidden before it was ever shown neither logs an end line nor touches the
        // flag.
        if (hasShown) {
            AppLogger.log("STAT_LOG_TAG-END->tab_nine");
            isRushingTabShown = false;
        }
    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    protected void initView() {
        // Pull-to-refresh is switched off here, although onRefresh is still registered at the end
        // of this method.
        swipeToLoadLayout.setRefreshEnabled(false);
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);

        // Order matters: the child created with "1" becomes page 0 and the one created with "2"
        // becomes page 1.
        fragments.add(EveryRushReadyListFragment1120.newInstance("1"));
        fragments.add(EveryRushReadyListFragment1120.newInstance("2"));

        pagerAdapter = new BaseChildFragmentAdapter(getChildFragmentManager(), activity);
        List<String> titles = Arrays.asList(tabNames);
        pagerAdapter.setData(titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With two pages each has only one neighbour, so a limit of 2 keeps both children alive
        // while swiping.
        viewPager.setOffscreenPageLimit(2);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 gets the first header's selected style, and any other position gets the
                // second header's.
                if (position == 0) {
                    selectRushingTab();
                } else {
                    selectToRushTab();
                }
            }
        });

        linear_to_rush_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        linear_rushing_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
            }
        });


        // The pager is already on page 0, so setCurrentItem(0) fires no onPageSelected. switchTab
        // therefore applies the header style itself.
        switchTab(0);
        Glide.with(getActivity()).load(bannerUrl).into(iv_every_rushing_banner);

        swipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * Applies the matching header style directly. When the page does change, onPageSelected
     * applies the same resources again, which has no further effect.
     */
    private void switchTab(int tab) {
        viewPager.setCurrentItem(tab);
        if (tab == 0) {
            selectRushingTab();
        } else {
            selectToRushTab();
        }
    }

    /**
     * The selected header gets 40 dp height and the selected shape, the other gets 35 dp and the
     * normal shape, and icons and title colours swap between selected and normal. selectToRushTab
     * is the exact mirror.
     */
    private void selectRushingTab() {
        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        // The dp value goes through DensityUtil.dip2px, and the result is used as the pixel height
        // in the layout params.
        lp.height = DensityUtil.dip2px(activity.getApplicationContext(), 40.0);
        linear_rushing_base.setLayoutParams(lp);
        LinearLayout.LayoutParams lpTab = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        lpTab.height = DensityUtil.dip2px(activity.getApplicationContext(), 35.0);
        linear_to_rush_base.setLayoutParams(lpTab);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);

        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_selected);
        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_normal);
        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
    }

    private void selectToRushTab() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        lp.height = DensityUtil.dip2px(activity.getApplicationContext(), 35.0);
        linear_rushing_base.setLayoutParams(lp);
        LinearLayout.LayoutParams lpTab = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        lpTab.height = DensityUtil.dip2px(activity.getApplicationContext(), 40.0);
        linear_to_rush_base.setLayoutParams(lpTab);

        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);

        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_selected);
        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_normal);
        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
    }

    @Override
    public void onRefresh() {
        // Refreshes only the child on the current page. For page 0, it first asks that child's
        // view for a new layout. An index other than 0 or 1 falls to default and does nothing.
        switch (viewPager.getCurrentItem()) {
            case 0:
                fragments.get(viewPager.getCurrentItem()).getView().requestLayout();
                fragments.get(viewPager.getCurrentItem()).refreshData();
                break;
            case 1:
                fragments.get(1).refreshData();
                break;
            default:

                break;
        }
    }

    /**
     * Empty; the header taps use their own listeners set in initView.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The lifecycle log lines share the tab_nine tag with the start and end lines in onVisible
        // and onInvisible.
        AppLogger.log("STAT_LOG_TAG-onResume->tab_nine");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @Bind fields are bound against the view returned by super and stay null until the
        // next statement runs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //使用ButterKnife将当前的fragment和空间进行绑定
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void initPresenter() {

    }


    @Override
    public void onStart() {
        super.onStart();

        AppLogger.log("STAT_LOG_TAG-onStart->tab_nine");
    }

    @Override
    protected void onVisible() {
        super.onVisible();


        // The flag is raised before the start line is logged and before the other list fragment's
        // hook runs.
        isRushingTabShown = true;

        AppLogger.log("STAT_LOG_TAG-START->tab_nine");


        // Calls NineNineListFragment's static hook every time this fragment becomes visible.
        NineNineListFragment.onInvisibleHook();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.log("STAT_LOG_TAG-onPause->tab_nine");
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_every_rushing, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_every_rushing);

        cutLineView = rootView.findViewById(R.id.view_cut_line);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        // bannerUrl is read here so that initView can hand it to Glide for the banner image.
        bannerUrl = getArguments().getString("banner");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound header views. The static fields are cleared next so they do not
        // hold on to the destroyed view tree.
        ButterKnife.unbind(this);
        viewPager = null;
        cutLineView = null;
        swipeToLoadLayout = null;
    }
}
