package com.belmevio.shoppingguide.ui.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts with the application context set by init.
 */
public class ToastUtil {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void show(String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
