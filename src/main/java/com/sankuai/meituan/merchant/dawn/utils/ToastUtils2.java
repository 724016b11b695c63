package com.sankuai.meituan.merchant.dawn.utils;

import android.content.Context;

/**
 * Toasts of the crop screens.
 */
public final class ToastUtils2 {

    private ToastUtils2() {
    }

    public static void showToast(Context context, CharSequence text) {
        ToastUtils.show(context, text);
    }
}
