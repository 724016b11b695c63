package com.meituan.epassport.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Short toasts of the passport screens; an empty text or a missing context shows nothing.
 */
public class ToastUtils2 {

    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, Toast.LENGTH_SHORT).show();
    }

    /** A toast for the screen of the given bar (the bar only tells which screen it is). */
    public static void show(Context context, String text, View anchor) {
        show(context, text);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showErrorToast(Context context, String text) {
        show(context, text);
    }

    public static void showWarningToast(Context context, String text) {
        show(context, text);
    }

    public static void showToastWithoutView(Context context, String text) {
        show(context, text);
    }
}
