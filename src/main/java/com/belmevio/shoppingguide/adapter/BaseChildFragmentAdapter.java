package com.belmevio.shoppingguide.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.belmevio.shoppingguide.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager with their titles.
 */
public class BaseChildFragmentAdapter extends FragmentPagerAdapter {

    private List<String> titles = new ArrayList<>();
    private List<? extends BaseFragment> pages = new ArrayList<>();

    /**
     * Pages that the manager still holds from a pager before this one, such as those it puts back
     * after a recreation, are removed: the screen gives this adapter its pages anew.
     */
    public BaseChildFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        List<Fragment> held = fm.getFragments();
        if (held == null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment page : held) {
            if (page != null && page.getTag() != null && page.getTag().startsWith("android:switcher:")) {
                transaction.remove(page);
            }
        }
        if (!transaction.isEmpty()) {
            transaction.commitNowAllowingStateLoss();
        }
    }

    public void setData(List<String> titles, List<? extends BaseFragment> pages) {
        this.titles = titles;
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    /**
     * Each page is its own item: pages that setData gives anew replace those shown before.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(pages.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int position = pages.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : "";
    }
}
