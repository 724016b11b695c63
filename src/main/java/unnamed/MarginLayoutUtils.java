/*
 * Static helpers that forward start and end margin reads and writes, and layout-direction
 * resolution, directly to the given MarginLayoutParams.
 */
package unnamed;

import android.view.ViewGroup;

public final class MarginLayoutUtils {

    /**
     * The private constructor keeps this static-only holder from being instantiated.
     */
    private MarginLayoutUtils() {}

    public static int getMarginEnd(ViewGroup.MarginLayoutParams params) {
        return params.getMarginEnd();
    }

    public static int getMarginStart(ViewGroup.MarginLayoutParams params) {
        return params.getMarginStart();
    }

    public static void resolveLayoutDirection(ViewGroup.MarginLayoutParams params, int
            layoutDirection) {
        params.resolveLayoutDirection(layoutDirection);
    }

    public static void setMarginStart(ViewGroup.MarginLayoutParams params, int marginStart) {
        params.setMarginStart(marginStart);
    }

    public static void setMarginEnd(ViewGroup.MarginLayoutParams params, int marginEnd) {
        params.setMarginEnd(marginEnd);
    }
}
