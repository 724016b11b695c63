/*
 * Static helpers for splitting an underscore-joined string and comparing doubles within a small
 * tolerance. Each method, and the constructor, first hands the call to PatchProxy when
 * changeQuickRedirect supports it, and only otherwise runs its own body.
 */
package com.dianping;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OtherUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public OtherUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef26461ad05cc1983df08edb643acff5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef26461ad05cc1983df08edb643acff5", new Class[0], Void.TYPE);
        }
    }

    /**
     * Splits on "_" and returns the last piece when isLast is true, else the first: "a_b_c" gives
     * "c" or "a". split drops trailing empty pieces, so "a_b_" gives "b" as last, and a string
     * without "_" comes back whole.
     */
    public static String getStr(String str,boolean isLast) {
        return (String) (PatchProxy.isSupport(new Object[]{str, new Byte(isLast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "188b03c8c9f1e8cc304fa2638d3e0423", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, String.class) ? PatchProxy.accessDispatch(new Object[]{str, new Byte(isLast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "188b03c8c9f1e8cc304fa2638d3e0423", new Class[]{String.class, Boolean.TYPE}, String.class) : isLast ? str.split("_")[str.split("_").length - 1] : str.split("_")[0]);
    }

    /**
     * Values less than 1e-6 apart count as equal and give 0; otherwise the result comes from
     * Double.compare. For 1.0 vs 1.0000005 the difference -5e-7 is inside the band, giving 0; for
     * 1.0 vs 1.00001 it is -1e-5, giving -1.
     */
    public static int compareDouble(double x, double y) {
        return (PatchProxy.isSupport(new Object[]{new Double(x), new Double(y)}, null, changeQuickRedirect, true, "c5d1b6e1c5635816119a41097fc31337", 4611686018427387904L, new Class[]{Double.TYPE, Double.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{new Double(x), new Double(y)}, null, changeQuickRedirect, true, "c5d1b6e1c5635816119a41097fc31337", new Class[]{Double.TYPE, Double.TYPE}, Integer.TYPE)).intValue() : ((!(x - y > -1.0E-6d) || !(x - y < 1.0E-6d) ? 1 : 0) == 1 ? Double.compare(x, y) : 0));
    }
}
