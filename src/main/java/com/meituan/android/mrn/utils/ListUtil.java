/*
 * Bounds-checked element access for lists and arrays that returns null instead of throwing for a
 * null container or an index out of range.
 */
package com.meituan.android.mrn.utils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ListUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2949357794744494676L);
    }

    public static <E> E get(List<E> list, int idx) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(idx)}, null, changeQuickRedirect, 6711175)) {
            return (E) PatchProxy.accessDispatch(new Object[]{list, new Integer(idx)}, null, changeQuickRedirect, 6711175);
        }
        // A stored null element also returns null, so callers cannot tell it apart from a miss;
        // for example, index 3 of a three-element list gives null.
        if (list != null && idx >= 0 && idx < list.size()) {
            return list.get(idx);
        } else {
            return null;
        }
    }

    public static <E> E get(E[] array, int idx) {
        if (PatchProxy.isSupport(new Object[]{array, new Integer(idx)}, null, changeQuickRedirect, 6905453)) {
            return (E) PatchProxy.accessDispatch(new Object[]{array, new Integer(idx)}, null, changeQuickRedirect, 6905453);
        }
        if (array != null && idx >= 0 && idx < array.length) {
            return array[idx];
        } else {
            return null;
        }
    }
}
