package com.belmevio.shoppingguide.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belmevio.shoppingguide.util.common.DensityUtil;

/**
 * Gaps between the items of the linear rush lists (10010) and the two-column grids (10001, 10003,
 * 10006); space is in dp.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int type;
    private final int space;

    public SpaceItemDecoration(int type, int space) {
        this.type = type;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int px = DensityUtil.dip2px(parent.getContext(), space);
        switch (type) {
            case 10010:
                outRect.set(0, 0, 0, px);
                break;
            case 10001:
            case 10003:
            case 10006:
                outRect.set(px / 2, 0, px / 2, px);
                break;
            default:
                outRect.set(0, 0, 0, 0);
        }
    }
}
