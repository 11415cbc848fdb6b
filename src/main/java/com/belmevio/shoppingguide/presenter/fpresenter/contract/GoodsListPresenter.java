package com.belmevio.shoppingguide.presenter.fpresenter.contract;

/**
 * Presenter of a sorted goods grid of one tag.
 */
public interface GoodsListPresenter {

    void setCurrentPosition(int position);

    void initList();

    void loadData(int requestType);
}
