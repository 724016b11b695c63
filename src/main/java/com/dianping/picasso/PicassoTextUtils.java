package com.dianping.picasso;

import android.content.Context;

/**
 * Size conversions for Picasso frames handed to scripts, which measure in whole dp.
 */
public class PicassoTextUtils {

    /** Pixels to dp, rounded to the nearest whole dp. */
    public static int px2dip(Context context, float px) {
        return Math.round(PicassoUtils.px2dp(context, px));
    }
}
