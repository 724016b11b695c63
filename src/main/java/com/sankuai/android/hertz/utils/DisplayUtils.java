package com.sankuai.android.hertz.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Screen size helpers of the Hertz performance panel.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** dp to pixels with the given resources' display metrics. */
    public static float dpToPx(float dp, Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
