package com.belmevio.shoppingguide.util.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a web page in the app that views it; a link that is not http or https is not opened.
 */
public class WebLauncher {

    public static void open(Activity activity, String url, int code) {
        String scheme = TextUtils.isEmpty(url) ? null : Uri.parse(url).getScheme();
        if (activity == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return;
        }
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), code);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
