package com.belmevio.shoppingguide.presenter.fpresenter;

import com.belmevio.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter;
import com.belmevio.shoppingguide.ui.fragment.view.OrderedGoodsListView;

/**
 * Loads the sorted goods grid of one tag.
 */
public class GoodsListPresenterImpl implements GoodsListPresenter {

    private OrderedGoodsListView view;

    public GoodsListPresenterImpl(OrderedGoodsListView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
    }

    @Override
    public void initList() {
    }

    @Override
    public void loadData(int requestType) {
    }
}
