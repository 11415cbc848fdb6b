/*
 * Loads the list of hourly rush rounds and builds one tab and one goods page per round, selecting
 * the round marked as running. loadData shows the loading layout and hides the error container. A
 * good answer goes to showRounds; any other answer, or a failure, goes to showError, whose button
 * starts loadData again. The tab indicators live in IndexDdqFragment's static tabList, which is
 * cleared and refilled on each success, and each page is given the indicator it belongs to.
 */
package com.belmevio.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.belmevio.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.belmevio.shoppingguide.model.DdqRoundBean;
import com.belmevio.shoppingguide.model.response.ResponseDdqRounds;
import com.belmevio.shoppingguide.net.ApiClient;
import com.belmevio.shoppingguide.net.ApiParams;
import com.belmevio.shoppingguide.presenter.fpresenter.contract.IndexDdqPresenter;
import com.belmevio.shoppingguide.ui.fragment.IndexDdqListFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.belmevio.shoppingguide.ui.fragment.view.ViewPagerHostView;
import com.belmevio.shoppingguide.ui.widget.HackyViewPager;
import com.belmevio.shoppingguide.ui.widget.tablayout.TabIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the hourly rush rounds into their tabs and pages.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    private ViewPagerHostView view;

    public IndexDdqPresenterImpl(ViewPagerHostView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getLinearLayout().setVisibility(View.VISIBLE);
        view.getLinearContainer().setVisibility(View.GONE);
        ApiClient.create("http://mapi.shop.example/").fetchDdqRounds(ApiParams.build(new HashMap<String, String>(), view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseDdqRounds>() {
            @Override
            public void call(ResponseDdqRounds response) {
                if (response != null && response.getStatus() == 0 && response.getData() != null) {
                    showRounds(response.getData());
                } else {
                    showError();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                showError();
            }
        });
    }

    /**
     * 每场一个标签和一页, 选中进行中的场次
     */
    private void showRounds(List<DdqRoundBean> rounds) {
        view.getLinearLayout().setVisibility(View.GONE);
        // Cleared first so a reload does not add a second set of indicators to the shared list.
        IndexDdqFragment.tabList.clear();
        List<String> titles = new ArrayList<>();
        List<IndexDdqListFragment> pages = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            TabIndicator indicator = new TabIndicator();
            indicator.setName(rounds.get(i).getName());
            IndexDdqFragment.tabList.add(indicator);
            titles.add(indicator.getName());
            // Each page gets its round's indicator, whose name DdqListPresenterImpl sends as the
            // round field.
            pages.add(IndexDdqListFragment.newInstance(indicator));
            // The last round with state 1 wins, and page 0 is used when no round has it: states 2,
            // 1, 0 select page 1.
            if (rounds.get(i).getState() == 1) {
                current = i;
            }
        }
        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(
                view.getFragment().getChildFragmentManager(), view.getHostActivity());
        adapter.setData(titles, pages);
        HackyViewPager pager = view.getViewPager();
        // The adapter goes in before setCurrentItem, and the tab strip is bound last, once the
        // pager has pages and tabList is filled.
        pager.setAdapter(adapter);
        pager.setCurrentItem(current);
        IndexDdqFragment.getCustomTabLayout().setViewPager(pager, IndexDdqFragment.tabList);
    }

    private void showError() {
        view.getLinearLayout().setVisibility(View.GONE);
        view.getLinearContainer().setVisibility(View.VISIBLE);
        // The retry listener is set on each error, and the loadData it calls shows the loading
        // layout again.
        view.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }
}
