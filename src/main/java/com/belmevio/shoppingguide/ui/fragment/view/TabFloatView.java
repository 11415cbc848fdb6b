/*
 * Exposes the widgets of a tabbed screen: a header, a grid, a draggable float view, a view pager,
 * a tab layout and an image button, plus the host activity and fragment. Every member is a getter,
 * so any behaviour on these widgets comes from the caller.
 */
package com.belmevio.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevio.shoppingguide.ui.fragment.base.BaseFragment;
import com.belmevio.shoppingguide.ui.widget.DragFloatView;
import com.belmevio.shoppingguide.ui.widget.HackyViewPager;
import com.belmevio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface TabFloatView {

    LinearLayout getHeaderLayout();

    TextView getTextView();

    ImageView getImageView();

    Activity getHostActivity();

    BaseFragment getFragment();

    GridView getGridView();

    DragFloatView getDragFloatView();

    HackyViewPager getViewPager();

    View getContentView();

    CustomTabLayout getTabLayout();

    LinearLayout getLinearLayout();

    ImageView getImageButton();
}
