/*
 * Converts density-independent pixels to whole pixels, rounding to the nearest value.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DisplayUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7874313630019404254L);
    }

    public static int dpToPx(Context context, float dp) {
        Object[] objArr = {context, Float.valueOf(dp)};
        ChangeQuickRedirect changeQuickRedirect = DisplayUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3835805)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3835805);
        }
        // Without a Context the dp value is truncated and returned unscaled, so 10.7 becomes 10.
        if (context == null) {
            return (int) dp;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics != null) {
            // Adding 0.5 before truncating rounds to the nearest value: 10 dp at density 2.75
            // gives 27.5 + 0.5 = 28 px.
            return (int) ((dp * metrics.density) + 0.5f);
        }
        // Falls back to a density of 3 when no display metrics are available.
        return (int) ((3.0f * dp) + 0.5f);
    }
}
