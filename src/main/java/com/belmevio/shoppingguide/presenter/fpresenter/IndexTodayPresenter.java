/*
 * Runs the today tab: it loads the categories and builds a fixed new-arrivals page followed by one
 * pager page and tab per category, fills the dropdown with the same titles, shows a promo float
 * view and opens search. The categories sit in the static todayClassifyList, which each good load
 * replaces and setPages reads. The first refreshTabs builds the pager adapter and its page
 * listener through initTabs; later calls only reset the pages and tab indicators, so the listener
 * is added once. titles links setPages, setIndicators and the dropdown.
 */
package com.belmevio.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app511819.R;
import com.belmevio.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.belmevio.shoppingguide.model.db.Today_Classify;
import com.belmevio.shoppingguide.model.response.ResponsePromo;
import com.belmevio.shoppingguide.model.response.ResponseTodayClassify;
import com.belmevio.shoppingguide.net.ApiClient;
import com.belmevio.shoppingguide.net.ApiParams;
import com.belmevio.shoppingguide.ui.fragment.IndexTodayCategoryFragment;
import com.belmevio.shoppingguide.ui.fragment.IndexTodayNewsArrivalFragment;
import com.belmevio.shoppingguide.ui.fragment.base.BaseFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.belmevio.shoppingguide.ui.fragment.view.TabFloatView;
import com.belmevio.shoppingguide.ui.widget.tablayout.TabIndicator;
import com.belmevio.shoppingguide.util.picload.ImageLoader;
import com.belmevio.shoppingguide.util.web.WebLauncher;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Today tab: its categories, tabs and pages, dropdown, search and float views.
 */
public class IndexTodayPresenter {

    /**
     * Passed through ApiClient, so the api.base.url system property can replace it, for the search
     * page too.
     */
    private static final String BASE_URL = "http://mapi.shop.example/";
    /**
     * Public and static; each good load assigns the answer's list instead of changing the old one,
     * so a reader holding the old list keeps it.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    private TabFloatView view;
    private BaseChildFragmentAdapter pagerAdapter;
    /**
     * Made once and reused on every rebuild, so the new-arrivals page is not recreated.
     */
    private IndexTodayNewsArrivalFragment arrivalFragment;
    private List<String> titles = new ArrayList<>();

    public IndexTodayPresenter(TabFloatView view) {
        this.view = view;
    }

    /**
     * The error panel starts hidden; its button loads the categories again.
     */
    public void initTodayData() {
        view.getLinearLayout().setVisibility(View.GONE);
        // The retry button sits inside the error panel, so it is looked up there.
        view.getLinearLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * Loads the categories; once they are in, the tabs are rebuilt and a pushed page is opened.
     */
    public void loadData() {
        Activity activity = view.getHostActivity();
        ApiClient.create(BASE_URL).fetchTodayClassify(ApiParams.build(new HashMap<String, String>(), activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseTodayClassify>() {
                    @Override
                    public void call(ResponseTodayClassify response) {
                        boolean ok = response != null && response.getStatus() == 0 && response.getData() != null;
                        // The error panel follows the answer: it shows for a bad status or missing
                        // data, and below for a failure.
                        view.getLinearLayout().setVisibility(ok ? View.GONE : View.VISIBLE);
                        if (ok) {
                            todayClassifyList = response.getData();
                            refreshTabs();
                            // Runs after the tabs are rebuilt, so the pushed page opens with the
                            // new pages in place.
                            IndexTodayNewsFragment.showPushedPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        view.getLinearLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    public void initTabs() {
        pagerAdapter = new BaseChildFragmentAdapter(view.getFragment().getChildFragmentManager(), view.getHostActivity());
        setPages();
        view.getViewPager().setAdapter(pagerAdapter);
        // A page chosen by the tab strip or a swipe puts the float button back, as the dropdown does.
        view.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                IndexTodayNewsFragment.resetFloatBtn();
            }
        });
        setIndicators();
    }

    public void refreshTabs() {
        // A null adapter means the tabs are not built yet, so the first answer builds them through
        // initTabs.
        if (pagerAdapter == null) {
            initTabs();
            return;
        }
        setPages();
        setIndicators();
    }

    /**
     * Page 0 is the new arrivals, then one page per category.
     */
    private void setPages() {
        List<String> names = new ArrayList<>();
        List<BaseFragment> pages = new ArrayList<>();
        // For categories A and B the titles become the new-arrival string, A and B, over three
        // pages; the category pages are made anew each time, but the first page is not.
        names.add(view.getHostActivity().getString(R.string.today_new_arrival));
        if (arrivalFragment == null) {
            arrivalFragment = IndexTodayNewsArrivalFragment.newInstance(names.get(0), view.getFragment());
        }
        pages.add(arrivalFragment);
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
            pages.add(IndexTodayCategoryFragment.newInstance(classify.getName(), classify.getCid()));
        }
        // titles gets a new list, so a dropdown made earlier by initDeployPopData keeps the titles
        // it was given.
        titles = names;
        pagerAdapter.setData(names, pages);
    }

    /**
     * Reads titles, so it must run after setPages; there is one indicator per title, in page
     * order.
     */
    private void setIndicators() {
        List<TabIndicator> indicators = new ArrayList<>();
        for (String title : titles) {
            TabIndicator indicator = new TabIndicator();
            indicator.setName(title);
            indicators.add(indicator);
        }
        view.getTabLayout().setViewPager(view.getViewPager(), indicators);
    }

    /**
     * The float button stays hidden until a grid scrolls; the drag view shows the promo, if any.
     */
    public void initFloatViews() {
        // Both float views start hidden; only a promo answer with a picture url shows the drag
        // view.
        IndexTodayNewsFragment.getRelativeFloatBtn().setVisibility(View.GONE);
        view.getDragFloatView().setVisibility(View.GONE);
        final Activity activity = view.getHostActivity();
        ApiClient.create(BASE_URL).fetchPromo(ApiParams.build(new HashMap<String, String>(), activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponsePromo>() {
                    @Override
                    public void call(ResponsePromo response) {
                        // A bad status, missing data or an empty picture url leaves the drag view
                        // hidden; a failure is only printed.
                        if (response == null || response.getStatus() != 0 || response.getData() == null
                                || TextUtils.isEmpty(response.getData().getPic_url())) {
                            return;
                        }
                        // The target url is captured when the answer arrives, for the click
                        // listener below.
                        final String url = response.getData().getUrl();
                        ImageLoader.loadImage(activity, response.getData().getPic_url(), view.getImageButton());
                        view.getDragFloatView().setVisibility(View.VISIBLE);
                        view.getDragFloatView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebLauncher.open(activity, url, 20001);
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * One item per pager page, in page order.
     */
    public void initDeployPopData() {
        // Uses the titles list that is current at the call, so call it after the pages are set.
        view.getGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                android.R.layout.simple_list_item_1, titles));
    }

    public void toSearch() {
        // The search page is opened from the resolved base url, like the API calls.
        WebLauncher.open(view.getHostActivity(), ApiClient.resolve(BASE_URL) + "search", 20000);
    }
}
