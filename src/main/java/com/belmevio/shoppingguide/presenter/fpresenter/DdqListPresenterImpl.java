package com.belmevio.shoppingguide.presenter.fpresenter;

import com.belmevio.shoppingguide.presenter.fpresenter.contract.DdqListPresenter;
import com.belmevio.shoppingguide.ui.fragment.view.LinearGoodsListView;

/**
 * Loads the goods of one hourly rush round.
 */
public class DdqListPresenterImpl implements DdqListPresenter {

    private LinearGoodsListView view;

    public DdqListPresenterImpl(LinearGoodsListView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
    }

    @Override
    public void init() {
    }

    @Override
    public void loadData(int requestType) {
    }
}
