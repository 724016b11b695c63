/*
 * Small float helpers that treat NaN as a missing value: isNaN detects it, nanToDefault
 * substitutes a fallback, and roundToIntOrDefault rounds with -1 as the NaN fallback.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FloatUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1268913787711759872L);
    }

    public static boolean isNaN(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = FloatUtils.changeQuickRedirect;
        // If PatchProxy supports this method, its dispatched result is returned instead; the same
        // guard opens every method here.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11172534)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11172534)).booleanValue();
        }
        // Float.compare treats every NaN bit pattern as equal to Float.NaN, unlike ==, which is
        // always false for NaN.
        return Float.compare(f, Float.NaN) == 0;
    }

    public static float nanToDefault(float f, float f2) {
        Object[] objArr = {new Float(f), new Float(f2)};
        ChangeQuickRedirect changeQuickRedirect = FloatUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2300993)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2300993)).floatValue();
        }
        return isNaN(f) ? f2 : f;
    }

    public static int roundToIntOrDefault(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = FloatUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 497085)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 497085)).intValue();
        }
        // NaN becomes -1; other values go through Math.round, so 2.5f gives 3 and -2.5f gives -2.
        return Math.round(nanToDefault(f, -1.0f));
    }
}
