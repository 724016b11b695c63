/*
 * Converts dp to whole pixels by multiplying by display density and adding 0.5 before truncating;
 * a null context uses the system metrics.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils2 {
    private static float getDensity(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics().density : context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) ((getDensity(context) * dp) + 0.5f);
    }
}
