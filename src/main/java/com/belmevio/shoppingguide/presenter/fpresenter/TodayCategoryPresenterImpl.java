/*
 * Loads the goods grid of one category in the order chosen on its order bar. init creates the
 * adapter, sets up scroll following and the reload button, and initOrderBy hooks up the order bar.
 * The reload button and an order change each reload from the first page. loadData sends the
 * category id and the bar's current order, and the caller's requestType decides between the first
 * page and a later one.
 */
package com.belmevio.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.belmevio.shoppingguide.adapter.RecGoodsGridAdapter;
import com.belmevio.shoppingguide.net.ApiParams;
import com.belmevio.shoppingguide.presenter.fpresenter.contract.TodayCategoryPresenter;
import com.belmevio.shoppingguide.ui.fragment.view.GoodsGridView;
import com.belmevio.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the goods grid of one today category, in the order its order bar sets.
 */
public class TodayCategoryPresenterImpl implements TodayCategoryPresenter {

    private GoodsGridView view;
    /**
     * Created in init, so setCurrentPosition and loadData must come after it.
     */
    private RecGoodsGridAdapter adapter;

    public TodayCategoryPresenterImpl(GoodsGridView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
        GoodsGrid.showPosition(view.getHintText(), view.getSubHintText(), position, adapter);
    }

    @Override
    public void init() {
        adapter = new RecGoodsGridAdapter(view.getHostActivity());
        view.getRecyclerView().setAdapter(adapter);
        GoodsGrid.followScroll(view.getRecyclerView(), view.getGridLayoutManager(), view.getRelativeEmptyBase(),
                view.getLinearEmptyBase(), view.getHintText(), view.getSubHintText(), view.getLinearLoading());
        view.getButtonReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload always starts from the first page, whatever page was loaded last.
                loadData(GoodsGrid.LOAD_FIRST);
            }
        });
    }

    @Override
    public void initOrderBy() {
        view.getOrderByView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(String order) {
                // The order passed in goes unused, because loadData reads the same value back from
                // the order bar.
                loadData(GoodsGrid.LOAD_FIRST);
            }
        });
    }

    /**
     * Here getLinearErrorReload() is the loading panel and getLinearEmpty() the error panel.
     */
    @Override
    public void loadData(int requestType) {
        Map<String, String> fields = new HashMap<>();
        // The category id comes from the view's goods type, so each category fragment needs its
        // own presenter.
        fields.put("cid", ApiParams.encode(view.getGoodsType()));
        fields.put("order", ApiParams.encode(view.getOrderByView().getOrder()));
        // requestType is handed on unchanged, so paging is left to GoodsGrid.load.
        GoodsGrid.load(view.getHostActivity(), fields, requestType, adapter, view.getSwipeToLoadLayout(),
                view.getLinearErrorReload(), view.getLinearEmpty());
    }
}
