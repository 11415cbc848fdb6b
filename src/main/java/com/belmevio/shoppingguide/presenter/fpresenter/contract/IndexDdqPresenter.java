package com.belmevio.shoppingguide.presenter.fpresenter.contract;

/**
 * Presenter of the hourly rush screen: its rounds.
 */
public interface IndexDdqPresenter {

    void loadData();
}
