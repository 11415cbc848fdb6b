/*
 * Gives a caller the host activity and fragment, a HackyViewPager, and the layouts and button
 * around it; each member is a getter.
 */
package com.belmevio.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belmevio.shoppingguide.ui.fragment.base.BaseFragment;
import com.belmevio.shoppingguide.ui.widget.HackyViewPager;

public interface ViewPagerHostView {
    Activity getHostActivity();

    HackyViewPager getViewPager();

    BaseFragment getFragment();

    LinearLayout getLinearLayout();

    Button getButton();

    RelativeLayout getRelativeLayout();

    LinearLayout getLinearContainer();
}
