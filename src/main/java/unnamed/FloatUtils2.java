/*
 * Compares two floats within a fixed absolute tolerance, with NaN handled apart from ordinary
 * numbers.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FloatUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2580164495287349402L);
    }

    public static boolean isFloatEqual(float f1, float f2) {
        Object[] objArr = {new Float(f1), new Float(f2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10485150)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10485150)).booleanValue();
        }
        // NaN is never equal to itself under ordinary comparison, so here two NaNs count as equal,
        // and a NaN against any number does not.
        if (Float.isNaN(f1) || Float.isNaN(f2)) {
            return Float.isNaN(f1) && Float.isNaN(f2);
        }
        // The tolerance is absolute: 1.0 and 1.000004 are equal (a gap of about 4e-6), while 1.0
        // and 1.00002 are not.
        return Math.abs(f2 - f1) < 1.0E-5f;
    }
}
