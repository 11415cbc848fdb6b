// Stands in for the analytics SDK's page reporter: a small replacement written for this project that only records.
package com.xckj.stat.sdk.report;

import android.util.Log;

/**
 * Records page starts and ends in the log and keeps the current page name.
 */
public class StatReporter {

    private static final String TAG = "StatReporter";
    private static String currentPage;

    public static void onPageStart(String page) {
        currentPage = page;
        Log.d(TAG, "page start: " + page);
    }

    public static void onPageEnd() {
        Log.d(TAG, "page end: " + currentPage);
        currentPage = null;
    }
}
