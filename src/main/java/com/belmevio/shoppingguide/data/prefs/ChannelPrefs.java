/*
 * Keeps one string, a pushed category id, in a private preferences file. Reads return "-1" when
 * nothing was saved.
 */
package com.belmevio.shoppingguide.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the category id a push asked to open; "-1" is none.
 */
public class ChannelPrefs {

    private static final String NAME = "channel_prefs";
    private static final String KEY_PUSH_CID = "push_cid";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getPushCid(Context context) {
        return prefs(context).getString(KEY_PUSH_CID, "-1");
    }

    public static void setPushCid(Context context, String cid) {
        // apply writes to disk in the background, while getPushCid sees the new value at once.
        prefs(context).edit().putString(KEY_PUSH_CID, cid).apply();
    }
}
