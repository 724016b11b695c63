/*
 * Shows toasts on the UI thread for a non-null activity; a null activity shows nothing. Below
 * Android O the platform Toast is used with its LENGTH constants. From O onward ToastUtil is used,
 * with 0 passed for long and -1 for short.
 */
package com.meituan.doraemon.api.utils;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import com.meituan.android.mrn.module.utils.ToastUtil;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.thread.MCThreadUtil;

public class MCToastUtil {
    static {
        a.c(-468599491304082440L);
    }

    public static void showLongToast(Activity activity, String message) {
        showToast(activity, message, Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? Toast.LENGTH_LONG : 0);
    }

    public static void showShortToast(Activity activity, String message) {
        showToast(activity, message, Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? Toast.LENGTH_SHORT : -1);
    }

    /**
     * Posted through MCThreadUtil.executeOnUiThread, so callers may be on any thread. The duration
     * is passed through unchanged, so it must suit the API level's branch.
     */
    public static void showToast(final Activity activity, final String message, final int duration) {
        if (activity != null) {
            MCThreadUtil.executeOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        Toast.makeText(activity, message, duration).show();
                    } else {
                        ToastUtil.show(activity, message, duration);
                    }
                }
            });
        }
    }
}
