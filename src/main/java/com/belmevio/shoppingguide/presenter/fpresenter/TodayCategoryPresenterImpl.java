package com.belmevio.shoppingguide.presenter.fpresenter;

import com.belmevio.shoppingguide.presenter.fpresenter.contract.TodayCategoryPresenter;
import com.belmevio.shoppingguide.ui.fragment.view.GoodsGridView;

/**
 * Loads the goods grid of one today category.
 */
public class TodayCategoryPresenterImpl implements TodayCategoryPresenter {

    private GoodsGridView view;

    public TodayCategoryPresenterImpl(GoodsGridView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
    }

    @Override
    public void init() {
    }

    @Override
    public void initOrderBy() {
    }

    @Override
    public void loadData(int requestType) {
    }
}
