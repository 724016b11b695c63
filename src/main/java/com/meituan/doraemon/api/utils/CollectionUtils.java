/*
 * Null-tolerant List helpers: isEmpty treats null and zero-length lists alike, and size and
 * inArray go through it so neither calls a method on a null list. Each method first lets
 * PatchProxy redirect the call and return its dispatched result.
 */
package com.meituan.doraemon.api.utils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class CollectionUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8825623566556643983L);
    }


    public static <T> int size(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, 15016486)) {
            return (int) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, 15016486);
        }
        int size = 0;
        if (!isEmpty(list)) {
            size = list.size();
        }
        return size;
    }

    /**
     * Returns false for a null element or a null or empty list, so a list holding null is never
     * reported as containing it; otherwise it defers to List.contains.
     */
    public static <T> boolean inArray(T t, List<T> list) {
        if (PatchProxy.isSupport(new Object[]{t, list}, null, changeQuickRedirect, 3403645)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{t, list}, null, changeQuickRedirect, 3403645);
        }
        boolean contains = false;
        if (t != null && !isEmpty(list)) {
            contains = list.contains(t);
        }
        return contains;
    }

    public static <T> boolean isEmpty(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, 12970798)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, 12970798);
        }
        if (list == null || list.isEmpty()) {
            return true;
        }
        return false;
    }

}
