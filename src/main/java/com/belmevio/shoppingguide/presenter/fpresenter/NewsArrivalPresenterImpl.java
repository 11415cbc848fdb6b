/*
 * Wires a RecyclerListView's goods grid to the shared GoodsGrid helpers for newly arrived goods.
 * initList must run first, because it creates the adapter that setCurrentPosition and loadData
 * pass on, and it sets up scroll following and the reload button. Every load asks GoodsGrid for
 * the first page with the "new" and "order" fields both set to 1.
 */
package com.belmevio.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.dataoke.shoppingguide.app511819.R;
import com.belmevio.shoppingguide.adapter.RecGoodsGridAdapter;
import com.belmevio.shoppingguide.net.ApiParams;
import com.belmevio.shoppingguide.presenter.fpresenter.contract.TodayNewsPresenter;
import com.belmevio.shoppingguide.ui.fragment.view.RecyclerListView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the new-arrivals grid of the today tab.
 */
public class NewsArrivalPresenterImpl implements TodayNewsPresenter {

    private RecyclerListView view;
    /**
     * Null until initList creates it, so neither setCurrentPosition nor loadData may run before
     * initList.
     */
    private RecGoodsGridAdapter adapter;

    public NewsArrivalPresenterImpl(RecyclerListView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
        // Both hint texts go along with the position, so GoodsGrid can write the position into
        // them against the adapter's contents.
        GoodsGrid.showPosition(view.getHintText(), view.getSubHintText(), position, adapter);
    }

    @Override
    public void initList() {
        adapter = new RecGoodsGridAdapter(view.getHostActivity());
        view.getRecyclerView().setAdapter(adapter);
        GoodsGrid.followScroll(view.getRecyclerView(), view.getGridLayoutManager(), view.getRelativeEmptyBase(),
                view.getLinearEmptyBase(), view.getHintText(), view.getSubHintText(), view.getLinearLoading());
        // The reload button inside the error panel runs a full first-page load, and that load also
        // resets the float button.
        view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * The newest goods first; the float button goes back to its state for a list at its top.
     */
    @Override
    public void loadData() {
        view.resetFloatBtn();
        Map<String, String> fields = new HashMap<>();
        fields.put("new", ApiParams.encode("1"));
        fields.put("order", ApiParams.encode("1"));
        // Null fills the slot where TodayCategoryPresenterImpl passes a loading panel, and the
        // error-reload panel goes last.
        GoodsGrid.load(view.getHostActivity(), fields, GoodsGrid.LOAD_FIRST, adapter, view.getSwipeToLoadLayout(), null,
                view.getLinearErrorReload());
    }
}
