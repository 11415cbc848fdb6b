/*
 * Wraps the every-rush list's header view in a holder; it looks up no child views and binds no
 * data.
 */
package com.belmevio.shoppingguide.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Header row of the every-rush list.
 */
public class EveryRushListHeaderVH extends RecyclerView.ViewHolder {

    public EveryRushListHeaderVH(View itemView, Activity activity) {
        super(itemView);
    }
}
