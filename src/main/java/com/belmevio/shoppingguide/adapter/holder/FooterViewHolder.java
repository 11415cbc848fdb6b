/*
 * Shows a list footer whose spinner and text are switched by setStatus. Both views are looked up
 * once, in the constructor.
 */
package com.belmevio.shoppingguide.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dataoke.shoppingguide.app511819.R;

/**
 * Footer row of a list: a spinner while more is loading, else its text.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    /**
     * 列表已全部加载
     */
    public static final int STATUS_COMPLETE = 10;
    private ProgressBar progress;
    private TextView text;

    public FooterViewHolder(View itemView, Activity activity) {
        super(itemView);
        progress = (ProgressBar) itemView.findViewById(R.id.footer_progress);
        text = (TextView) itemView.findViewById(R.id.footer_text);
    }

    public void setStatus(int status, String text) {
        // Only STATUS_COMPLETE hides the spinner. Any other status shows it, so a new status code
        // gets the loading look by default.
        progress.setVisibility(status == STATUS_COMPLETE ? View.GONE : View.VISIBLE);
        this.text.setText(text);
    }
}
