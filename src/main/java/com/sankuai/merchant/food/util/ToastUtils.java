package com.sankuai.merchant.food.util;

import android.content.Context;

/**
 * The food screens' toasts: those of {@link com.sankuai.merchant.coremodule.tools.util.ToastUtils},
 * and a message shown short or long.
 */
public final class ToastUtils extends com.sankuai.merchant.coremodule.tools.util.ToastUtils {

    private ToastUtils() {
    }

    public static void showToastMessage(Context context, CharSequence text, boolean longDuration) {
        show(context, text, longDuration);
    }
}
