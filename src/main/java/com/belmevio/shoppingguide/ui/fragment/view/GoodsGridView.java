/*
 * Contract for a grid goods screen. Its implementer exposes the host activity, the list, the swipe
 * layout, the grid layout manager, the empty, loading and error panels, the hint texts, a sort
 * bar, a reload button and the root view, and gives its goods type as a String. Every member is a
 * getter, so any action on these widgets comes from the caller.
 */
package com.belmevio.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belmevio.shoppingguide.ui.widget.BetterRecyclerView;
import com.belmevio.shoppingguide.ui.widget.GoodsListOrderByView;

public interface GoodsGridView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getGoodsType();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getGridLayoutManager();

    RelativeLayout getRelativeEmptyBase();

    LinearLayout getLinearEmptyBase();

    TextView getHintText();

    TextView getSubHintText();

    LinearLayout getLinearLoading();

    LinearLayout getLinearEmpty();

    LinearLayout getLinearErrorReload();

    GoodsListOrderByView getOrderByView();

    Button getButtonReload();

    View getContentView();
}
