package com.sankuai.merchant.coremodule.tools.util;

import android.content.Context;
import android.support.annotation.StringRes;

/**
 * The core module's short messages: the platform's {@link com.sankuai.merchant.platform.utils.ToastUtils2},
 * also given as string resources, and under the other names the screens use.
 */
public class ToastUtils extends com.sankuai.merchant.platform.utils.ToastUtils2 {
    protected ToastUtils() {
    }

    public static void show(Context context, @StringRes int textRes) {
        if (context != null) {
            show(context, context.getText(textRes));
        }
    }

    public static void show(Context context, @StringRes int textRes, boolean longDuration) {
        if (context != null) {
            show(context, context.getText(textRes), longDuration);
        }
    }

    public static void showToast(Context context, @StringRes int textRes) {
        show(context, textRes);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    /** A warning stays on screen the longer time. */
    public static void showWarning(Context context, CharSequence text) {
        show(context, text, true);
    }
}
