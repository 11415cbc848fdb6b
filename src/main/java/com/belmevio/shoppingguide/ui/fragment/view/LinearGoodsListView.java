/*
 * Lets a presenter drive a vertical goods list without the fragment type; RushBuyGoodsListFragment
 * implements it and passes itself to DdqListPresenterImpl. Besides the widgets, it returns the
 * TabIndicator of the tab shown and the linear layout manager used to read scroll positions. That
 * implementer returns null from five of these getters, so callers have to check each result.
 */
package com.belmevio.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belmevio.shoppingguide.ui.widget.BetterRecyclerView;
import com.belmevio.shoppingguide.ui.widget.tablayout.TabIndicator;

/**
 * Members match TabbedListView one for one, so one set of getters could satisfy both;
 * RushBuyGoodsListFragment implements this one, as IndexDdqListFragment does.
 */
public interface LinearGoodsListView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    TabIndicator getIndicator();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLinearLayoutManager();

    RelativeLayout getRelativeEmptyBase();

    RelativeLayout getRelativeLoadingBase();

    LinearLayout getLinearEmptyBase();

    TextView getHintText();

    TextView getSubHintText();

    LinearLayout getLinearEmpty();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    Button getButtonReload();
}
