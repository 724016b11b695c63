package com.meituan.mmp.lib.utils;

/**
 * dp to px with the screen's density.
 */
public class DimenUtils {
    public static int dp2px(float dp) {
        return DensityUtils.dpToPx(dp);
    }
}
