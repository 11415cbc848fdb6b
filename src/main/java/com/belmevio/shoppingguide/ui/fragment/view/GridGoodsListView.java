/*
 * A narrower grid contract than GoodsGridView: it has the same widget getters but lacks the
 * error-reload panel, the sort bar and the root view. A caller typed to it gets the list, panels,
 * hint texts and reload button, but cannot reach those three.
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

public interface GridGoodsListView {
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
    Button getButtonReload();
}
