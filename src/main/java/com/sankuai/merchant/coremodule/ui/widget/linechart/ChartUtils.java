package com.sankuai.merchant.coremodule.ui.widget.linechart;

import android.content.Context;

/**
 * Sizes of the charts and the lists beside them.
 */
public final class ChartUtils {
    private ChartUtils() {
    }

    /** dp in pixels on the context's screen. */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
