package com.belmevio.shoppingguide.presenter.fpresenter.contract;

/**
 * Presenter of the new-arrivals grid of the today tab.
 */
public interface TodayNewsPresenter {

    void setCurrentPosition(int position);

    void initList();

    void loadData();
}
