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
 * Twin of LinearGoodsListView, which RushBuyGoodsListFragment implements; it returns null from getRelativeLoadingBase,
 * getLinearEmptyBase, getHintText, getSubHintText and getLinearEmpty, so users of this contract
 * must accept null there.
 */
public interface TabbedListView {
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
