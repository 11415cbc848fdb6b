package com.belmevio.shoppingguide.presenter.fpresenter;

import com.belmevio.shoppingguide.presenter.fpresenter.contract.IndexDdqPresenter;
import com.belmevio.shoppingguide.ui.fragment.view.ViewPagerHostView;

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
    }
}
