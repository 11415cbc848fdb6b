package com.belmevio.shoppingguide.presenter.fpresenter;

import com.belmevio.shoppingguide.presenter.fpresenter.contract.TodayNewsPresenter;
import com.belmevio.shoppingguide.ui.fragment.view.RecyclerListView;

/**
 * Loads the new-arrivals grid of the today tab.
 */
public class NewsArrivalPresenterImpl implements TodayNewsPresenter {

    private RecyclerListView view;

    public NewsArrivalPresenterImpl(RecyclerListView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
    }

    @Override
    public void initList() {
    }

    @Override
    public void loadData() {
    }
}
