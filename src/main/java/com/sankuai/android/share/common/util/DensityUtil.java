package com.sankuai.android.share.common.util;

import android.content.Context;

/**
 * Size helpers of the share panel.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /** dp to pixels on the context's screen, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
