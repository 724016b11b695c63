package com.sankuai.merchant.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import unnamed.UiUtils2;

/**
 * Short messages of the platform screens. In an activity the message is the app's own tip (near
 * the anchor view when one is given); elsewhere, or centred, it is a system toast, long when asked.
 * Empty messages show nothing.
 */
public class ToastUtils2 {
    protected ToastUtils2() {
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text, false, null);
    }

    public static void show(Context context, CharSequence text, boolean longDuration) {
        showToast(context, text, longDuration, null);
    }

    public static void show(Context context, CharSequence text, boolean longDuration, View anchor) {
        showToast(context, text, longDuration, anchor);
    }

    public static void showText(Context context, CharSequence text) {
        showToast(context, text, false, null);
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, false, null);
    }

    public static void showToast(Context context, CharSequence text, boolean longDuration) {
        showToast(context, text, longDuration, null);
    }

    public static void showToast(Context context, CharSequence text, boolean longDuration, View anchor) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (context instanceof Activity) {
            UiUtils2.showToastWithView((Activity) context, text.toString(), anchor);
        } else {
            Toast.makeText(context.getApplicationContext(), text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    public static void showPopup(Context context, CharSequence text, boolean longDuration, View anchor) {
        showToast(context, text, longDuration, anchor);
    }

    public static void showCenterToast(Context context, CharSequence text) {
        showCenterToast(context, text, false);
    }

    public static void showCenterToast(Context context, CharSequence text, boolean longDuration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showRes(Context context, @StringRes int textRes) {
        showToastRes(context, textRes);
    }

    public static void showResourceToast(Context context, @StringRes int textRes) {
        showToastRes(context, textRes);
    }

    public static void showToastRes(Context context, @StringRes int textRes) {
        if (context != null) {
            showToast(context, context.getString(textRes));
        }
    }
}
