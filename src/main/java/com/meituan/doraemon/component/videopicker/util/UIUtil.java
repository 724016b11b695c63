/*
 * Converts a length in density-independent pixels to physical pixels for the current screen.
 */
package com.meituan.doraemon.component.videopicker.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UIUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static float dp2px(Context context, float dp) {
        Object[] objArr = {context, new Float(dp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "710f86e81bff128301409f90fa7864b6", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "710f86e81bff128301409f90fa7864b6")).floatValue();
        }
        // Scales by the display density, adds 0.5 and truncates to an int to round to the nearest
        // whole pixel, then widens back to float: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0.
        return (float) ((int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f));
    }
}
