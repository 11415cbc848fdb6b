package com.belmevio.shoppingguide.presenter.fpresenter.contract;

/**
 * Presenter of one category grid of the today tab.
 */
public interface TodayCategoryPresenter {

    void setCurrentPosition(int position);

    void init();

    void initOrderBy();

    void loadData(int requestType);
}
