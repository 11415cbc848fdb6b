/*
 * A grid goods contract that, unlike GridGoodsListView, includes the sort bar, a loading base and
 * the error-reload panel, but lacks the empty base RelativeLayout. Every member is a getter, so
 * callers act on the widgets themselves.
 */
package com.belmevio.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belmevio.shoppingguide.ui.widget.BetterRecyclerView;
import com.belmevio.shoppingguide.ui.widget.GoodsListOrderByView;

public interface OrderedGoodsListView {
    Activity getHostActivity();
    BetterRecyclerView getRecyclerView();
    String getGoodsType();
    GoodsListOrderByView getOrderByView();
    SwipeToLoadLayout getSwipeToLoadLayout();
    GridLayoutManager getGridLayoutManager();
    RelativeLayout getRelativeLoadingBase();
    LinearLayout getLinearEmptyBase();
    TextView getHintText();
    TextView getSubHintText();
    LinearLayout getLinearEmpty();
    LinearLayout getLinearErrorReload();
    LinearLayout getLinearLoading();
    Button getButtonReload();
}
