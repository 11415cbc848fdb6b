/*
 * Getters through which callers reach an error reminder's host activity, its four text views, its
 * layout and its image.
 */
package com.belmevio.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface ErrorReminderView {
    Activity getHostActivity();
    TextView getTitleText();
    TextView getSubtitleText();
    TextView getActionText();
    TextView getFooterText();
    LinearLayout getLinearLayout();
    ImageView getImageView();
}
