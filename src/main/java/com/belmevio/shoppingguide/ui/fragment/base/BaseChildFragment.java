package com.belmevio.shoppingguide.ui.fragment.base;

/**
 * A page inside a parent screen's ViewPager that the parent can ask to refresh.
 */
public abstract class BaseChildFragment extends BaseFragment {

    public abstract void refreshData();
}
