/*
 * Static helpers for int bit masks: merge with OR, check that every requested bit is set, and
 * clear bits. The two checked helpers box their arguments so that a PatchProxy redirect can supply
 * the result instead.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BitMaskUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8619731759757185058L);
    }

    public static int merge(int oldFlags, int newFlags) {
        return oldFlags | newFlags;
    }

    public static boolean hasFlags(int allFlags, int flags) {
        Object[] args = {new Integer(allFlags), new Integer(flags)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3158601)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3158601);
        }
        // This is true only if every bit of flags is set. So 0b0110 with 0b0010 is true, 0b0110
        // with 0b0011 is false, and flags 0 is always true.
        return (allFlags & flags) == flags;
    }

    public static int clearFlags(int allFlags, int flags) {
        Object[] args = {new Integer(allFlags), new Integer(flags)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9260701)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9260701);
        }
        return allFlags & ~flags;
    }
}
