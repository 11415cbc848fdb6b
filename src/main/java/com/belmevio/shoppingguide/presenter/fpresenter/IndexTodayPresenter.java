package com.belmevio.shoppingguide.presenter.fpresenter;

import com.belmevio.shoppingguide.model.db.Today_Classify;
import com.belmevio.shoppingguide.ui.fragment.view.TabFloatView;

import java.util.ArrayList;
import java.util.List;

/**
 * Today tab: its categories, tabs and pages, dropdown, search and float views.
 */
public class IndexTodayPresenter {

    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    private TabFloatView view;

    public IndexTodayPresenter(TabFloatView view) {
        this.view = view;
    }

    public void initTodayData() {
    }

    public void loadData() {
    }

    public void initTabs() {
    }

    public void refreshTabs() {
    }

    public void initFloatViews() {
    }

    public void initDeployPopData() {
    }

    public void toSearch() {
    }
}
