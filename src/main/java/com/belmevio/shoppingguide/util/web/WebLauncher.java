package com.belmevio.shoppingguide.util.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a web page in the app that views it.
 */
public class WebLauncher {

    public static void open(Activity activity, String url, int code) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), code);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
