/*
 * ButterKnife view binder for EveryRushingFragment. bind looks up the banner image and the six
 * tab-header views (two containers, two icons, two titles) in source and stores them in the
 * fragment's package-private fields. unbind clears the same seven fields, so each bind call should
 * be paired with a later unbind.
 */
package com.belmevio.shoppingguide.ui.fragment.every;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app511819.R;

public class EveryRushingFragment$$ViewBinder<T extends EveryRushingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Each line looks up a required view by id in source and casts it to the field's type. The
        // quoted field description goes into the error ButterKnife raises if the id is missing or
        // the view has another type.
        target.iv_every_rushing_banner = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_every_rushing_banner, "field 'iv_every_rushing_banner'"), R.id.iv_every_rushing_banner, "field 'iv_every_rushing_banner'");
        target.linear_rushing_base = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_rushing_base, "field 'linear_rushing_base'"), R.id.linear_rushing_base, "field 'linear_rushing_base'");
        target.iv_rushing_icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_rushing_icon, "field 'iv_rushing_icon'"), R.id.iv_rushing_icon, "field 'iv_rushing_icon'");
        target.tv_rushing_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rushing_title, "field 'tv_rushing_title'"), R.id.tv_rushing_title, "field 'tv_rushing_title'");
        target.linear_to_rush_base = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_to_rush_base, "field 'linear_to_rush_base'"), R.id.linear_to_rush_base, "field 'linear_to_rush_base'");
        target.iv_to_rush_icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_to_rush_icon, "field 'iv_to_rush_icon'"), R.id.iv_to_rush_icon, "field 'iv_to_rush_icon'");
        target.tv_to_rush_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_to_rush_title, "field 'tv_to_rush_title'"), R.id.tv_to_rush_title, "field 'tv_to_rush_title'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field set in bind so the fragment keeps no views.
        // EveryRushingFragment.onDestroyView reaches this through ButterKnife.unbind.
        target.iv_every_rushing_banner = null;
        target.linear_rushing_base = null;
        target.iv_rushing_icon = null;
        target.tv_rushing_title = null;
        target.linear_to_rush_base = null;
        target.iv_to_rush_icon = null;
        target.tv_to_rush_title = null;
    }
}
