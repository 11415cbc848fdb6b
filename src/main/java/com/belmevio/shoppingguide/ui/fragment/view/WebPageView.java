/*
 * Exposes a web page screen's AdvancedWebView, SwipeToLoadLayout, ProgressBar, layout, button and
 * host activity, each through a getter.
 */
package com.belmevio.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

public interface WebPageView {
    Activity getHostActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    AdvancedWebView getWebView();

    ProgressBar getProgressBar();

    LinearLayout getLinearLayout();

    Button getButton();
}
