package com.belmevio.shoppingguide.presenter.fpresenter.contract;

/**
 * Presenter of the goods list of one hourly rush round.
 */
public interface DdqListPresenter {

    void setCurrentPosition(int position);

    void init();

    void loadData(int requestType);
}
