/*
 * Binds and unbinds the two views of EveryRushReadyListFragment1120 for ButterKnife. bind looks up
 * the list under the swipe_target id and the float to-top panel in the source, and
 * findRequiredView fails with the field's name if either is missing. unbind sets both fields back
 * to null.
 */
package com.belmevio.shoppingguide.ui.fragment.every;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app511819.R;
import com.belmevio.shoppingguide.ui.widget.BetterRecyclerView;

public class EveryRushReadyListFragment1120$$ViewBinder<T extends EveryRushReadyListFragment1120> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.recyclerGoodsList = (BetterRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'"), R.id.swipe_target, "field 'recyclerGoodsList'");
        target.linear_float_rush_to_top = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_float_rush_to_top, "field 'linear_float_rush_to_top'"), R.id.linear_float_rush_to_top, "field 'linear_float_rush_to_top'");
    }

    @Override
    public void unbind(T target) {
        // After this runs, the fragment code that uses either view would hit null, so nothing may
        // touch them after the view is destroyed.
        target.recyclerGoodsList = null;
        target.linear_float_rush_to_top = null;
    }
}
