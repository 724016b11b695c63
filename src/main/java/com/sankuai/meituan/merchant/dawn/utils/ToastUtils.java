package com.sankuai.meituan.merchant.dawn.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the media editor.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }
}
