/*
 * Drives a goods grid for one tag, sorted by the order view's choice, and hands loading and scroll
 * handling to GoodsGrid. initList must run before loadData, because the adapter it creates is the
 * one GoodsGrid.load fills.
 */
package com.belmevio.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.belmevio.shoppingguide.adapter.RecGoodsGridAdapter;
import com.belmevio.shoppingguide.net.ApiParams;
import com.belmevio.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter;
import com.belmevio.shoppingguide.ui.fragment.view.OrderedGoodsListView;
import com.belmevio.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the sorted goods grid of one tag.
 */
public class GoodsListPresenterImpl implements GoodsListPresenter {

    private OrderedGoodsListView view;
    private RecGoodsGridAdapter adapter;

    public GoodsListPresenterImpl(OrderedGoodsListView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
        // Shows the position and the adapter's item count; before initList the adapter is null and
        // the total shows 0.
        GoodsGrid.showPosition(view.getHintText(), view.getSubHintText(), position, adapter);
    }

    @Override
    public void initList() {
        adapter = new RecGoodsGridAdapter(view.getHostActivity());
        view.getRecyclerView().setAdapter(adapter);
        // The views are passed in GoodsGrid's order: button, number panel, current text, total
        // text, to-top panel.
        GoodsGrid.followScroll(view.getRecyclerView(), view.getGridLayoutManager(), view.getRelativeLoadingBase(),
                view.getLinearEmptyBase(), view.getHintText(), view.getSubHintText(), view.getLinearEmpty());
        view.getButtonReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(GoodsGrid.LOAD_FIRST);
            }
        });
        // A new order reloads as a first load, so the loading panel covers the old order's goods
        // until the answer arrives.
        view.getOrderByView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(String order) {
                loadData(GoodsGrid.LOAD_FIRST);
            }
        });
    }

    @Override
    public void loadData(int requestType) {
        Map<String, String> fields = new HashMap<>();
        // Both values are encoded because the service sends fields as already encoded; a null tag
        // or order is sent as an empty field.
        fields.put("tag", ApiParams.encode(view.getGoodsType()));
        fields.put("order", ApiParams.encode(view.getOrderByView().getOrder()));
        GoodsGrid.load(view.getHostActivity(), fields, requestType, adapter, view.getSwipeToLoadLayout(),
                view.getLinearLoading(), view.getLinearErrorReload());
    }
}
