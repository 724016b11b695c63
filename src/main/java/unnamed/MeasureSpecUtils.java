/*
 * Converts a Yoga size and its measure mode into an Android MeasureSpec, so a native view can be
 * measured under Yoga's constraints.
 */
package unnamed;

import android.view.View;

import com.facebook.yoga.YogaMeasureMode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MeasureSpecUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7094850942548600017L);
    }

    public static int toMeasureSpec(float f, YogaMeasureMode yogaMeasureMode) {
        Object[] objArr = {new Float(f), yogaMeasureMode};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8294752)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8294752)).intValue();
        }
        if (yogaMeasureMode == YogaMeasureMode.EXACTLY) {
            // Integer.MIN_VALUE is AT_MOST. The float is
            // truncated, so 99.7 gives 99.
            return View.MeasureSpec.makeMeasureSpec((int) f, View.MeasureSpec.EXACTLY);
        }
        // The size becomes an upper bound the view may fill or stay under.
        if (yogaMeasureMode == YogaMeasureMode.AT_MOST) {
            return View.MeasureSpec.makeMeasureSpec((int) f, Integer.MIN_VALUE);
        }
        // Any other mode, including UNDEFINED or a null mode, ignores the size and gives 0 with
        // UNSPECIFIED, leaving the view free to pick its own size.
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
