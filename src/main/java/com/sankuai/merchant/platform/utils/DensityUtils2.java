package com.sankuai.merchant.platform.utils;

import android.content.Context;

/**
 * {@link DensityUtils} under the second name the screens import.
 */
public final class DensityUtils2 extends DensityUtils {
    private DensityUtils2() {
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }
}
