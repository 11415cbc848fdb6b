// Stands in for the analytics SDK's event recorder: a small replacement written for this project that only records.
package com.xckj.stat.sdk.b;

import android.content.Context;
import android.util.Log;

/**
 * Records an analytics event in the log.
 */
public class g {

    public static void a(Context context, String eventId, String label) {
        Log.d("StatEvent", eventId + ": " + label);
    }
}
