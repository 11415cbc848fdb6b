/*
 * Static helpers that write debug-level messages to Android's log, under a fixed tag or one the
 * caller gives.
 */
package com.belmevio.shoppingguide.util.log;

import android.util.Log;

/**
 * Debug logging for the app.
 */
public class AppLogger {

    private static final String TAG = "AppLogger";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
