// Stands in for the SwipeToLoadLayout library's OnRefreshListener: a small replacement written for this project.
package com.aspsine.swipetoloadlayout;

/**
 * Called when a SwipeToLoadLayout starts refreshing.
 */
public interface OnRefreshListener {
    void onRefresh();
}
