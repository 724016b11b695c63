package com.meituan.android.common.ui.utils;

import android.content.Context;

/**
 * Screen-size helpers of the common UI kit.
 */
public class UIUtil {

    /** dp to pixels at the context's display density, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
