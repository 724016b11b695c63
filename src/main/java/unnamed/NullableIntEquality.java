/*
 * Holds a nullable Integer through ValueHolder4 and treats null as zero: valuesEqual compares both
 * arguments after toIntOrZero maps null to 0, and isNonZero is false for null or 0. Each method
 * first asks PatchProxy whether changeQuickRedirect supports the call and, if so, returns the
 * dispatched result instead of running its own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NullableIntEquality extends ValueHolder4<Integer> {
    static {
        com.meituan.android.paladin.a.c(5244810041137877376L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isNonZero() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 818178)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 818178)).booleanValue();
        } else {
            Integer v = getValue();
            return (v != null) && (v != 0);
        }
    }

    /**
     * Because null counts as 0, valuesEqual(null, 0) is true while valuesEqual(null, 5) compares 0
     * with 5 and is false; comparing unboxed ints avoids Integer reference identity.
     */
    @Override
    public boolean valuesEqual(Integer a, Integer b) {
        Object[] objArr = new Object[]{a,b};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14032648)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14032648)).booleanValue();
        } else return toIntOrZero(a)==toIntOrZero(b);
    }

    private int toIntOrZero(Integer v){
        Object[] objArr = new Object[]{v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12075162)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12075162)).intValue();
        }
        return (v==null)?0:v;
    }
}
