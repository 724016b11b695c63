/*
 * Unboxes nullable Integer and Long values to primitives, replacing null with a fallback.
 * intOrDefault and longOrDefault both go through numberOrDefault with -1 as the fallback. Each
 * method first asks PatchProxy whether a patch handles the call, and if so returns the dispatched
 * result instead of running its own body.
 */
package com.sankuai.merchant.comment.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentNumberUtils {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("2bb254354210bbd193d8bc3ce2eeab01");
    }

    public static int intOrDefault(Integer num) {
        Object[] args = {num};
        ChangeQuickRedirect changeQuickRedirect = CommentNumberUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "de7960e14b6e30f5905ad0901e47a308",
                4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "de7960e14b6e30f5905ad0901e47a308");
        }
        // A null num yields -1 here; a non-null Integer always fits in a long, so narrowing back
        // to int gives the same value, e.g. 42 -> 42L -> 42.
        long result = numberOrDefault(num, -1);
        return (int) result;
    }

    public static long longOrDefault(Long num) {
        Object[] args = {num};
        ChangeQuickRedirect changeQuickRedirect = CommentNumberUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "f096b5946ef9398b32567c7eb6552a6d",
                4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "f096b5946ef9398b32567c7eb6552a6d");
        }
        return numberOrDefault(num, -1);
    }

    public static long numberOrDefault(Number num, long defaultVal) {
        Object[] args = {num, new Long(defaultVal)};
        ChangeQuickRedirect changeQuickRedirect = CommentNumberUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "c9f36dc168b25ef208e5f5cc32914b5a",
                4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "c9f36dc168b25ef208e5f5cc32914b5a");
        }
        // The null check must come before longValue(), which would throw on null; for a Double
        // such as 3.7, longValue() truncates to 3.
        if (num == null) return defaultVal;
        return num.longValue();
    }
}
