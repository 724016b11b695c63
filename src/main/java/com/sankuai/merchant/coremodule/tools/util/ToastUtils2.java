package com.sankuai.merchant.coremodule.tools.util;

import android.content.Context;
import android.support.annotation.StringRes;

/**
 * The older screens' short messages: the one {@link com.sankuai.merchant.platform.utils.ToastUtils2}.
 */
public final class ToastUtils2 extends com.sankuai.merchant.platform.utils.ToastUtils2 {
    private ToastUtils2() {
    }

    /** The message of a string resource. */
    public static void show(Context context, @StringRes int textRes) {
        showRes(context, textRes);
    }

    /** The message of a string resource. */
    public static void showToast(Context context, @StringRes int textRes) {
        showRes(context, textRes);
    }
}
