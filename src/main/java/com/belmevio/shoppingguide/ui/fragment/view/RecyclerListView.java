package com.belmevio.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The only contract here that asks the view to act: resetFloatBtn. It types the list as a plain
 * RecyclerView.
 */
public interface RecyclerListView {
    Activity getHostActivity();
    RecyclerView getRecyclerView();
    SwipeToLoadLayout getSwipeToLoadLayout();
    RelativeLayout getRelativeEmptyBase();
    LinearLayout getLinearEmptyBase();
    TextView getHintText();
    TextView getSubHintText();
    LinearLayout getLinearLoading();
    View getContentView();
    LinearLayout getLinearErrorReload();

    void resetFloatBtn();

    GridLayoutManager getGridLayoutManager();
}
