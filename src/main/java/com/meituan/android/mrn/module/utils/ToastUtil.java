package com.meituan.android.mrn.module.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows a toast for the MRN modules. The toast is made on the application context, so that it
 * outlives the page that asked for it.
 */
public class ToastUtil {

    /** Nothing is shown without a context or for an empty message. */
    public static void show(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Toast.makeText(appContext, message, duration).show();
    }
}
