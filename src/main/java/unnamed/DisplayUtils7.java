/*
 * Converts between sp, dp and pixels using the context's display metrics; with a null context each
 * method returns the input unchanged, cast to int where the return type is int.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtils7 {
    static {
        com.meituan.android.paladin.a.c(8855273161026033418L);
    }

    public static float spToPx(Context context, float sp) {
        if (context == null) {
            return sp;
        }

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds positive results: density 2.75 and 10dp give 27.5 +
        // 0.5, so 28.
        return (int) (displayMetrics.density * dp + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        if (context == null) {
            return (int) px;
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (px / displayMetrics.density + 0.5f);
    }
}
