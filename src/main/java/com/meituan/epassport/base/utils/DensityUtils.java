package com.meituan.epassport.base.utils;

import android.content.Context;

/**
 * a converts dp to pixels, rounded to the nearest pixel.
 */
public class DensityUtils {

    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
