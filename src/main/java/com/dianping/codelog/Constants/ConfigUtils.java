/*
 * Decides whether a class name falls under one of four fixed package prefixes, rejecting null or
 * empty names.
 */
package com.dianping.codelog.Constants;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfigUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConfigUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "095ad9825d01d4a8dce94e8f490abb14", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "095ad9825d01d4a8dce94e8f490abb14", new Class[0], Void.TYPE);
        }
    }

    /**
     * The match is a case-sensitive prefix test that includes the trailing dot, so
     * "com.dianping.app.Main" passes while "com.dianpingx.Main" and "Com.dianping.Main" fail.
     */
    public static boolean isValidOwnClass(String className) {
        if (PatchProxy.isSupport(new Object[]{className}, (Object) null, changeQuickRedirect, true, "66879bcc65a8cd78f74f0eee0083920f", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{className}, (Object) null, changeQuickRedirect, true, "66879bcc65a8cd78f74f0eee0083920f", new Class[]{String.class}, Boolean.TYPE);
        } else if (className == null || className.isEmpty()) {
            return false;
        } else {
            return className.startsWith("com.dianping.") || className.startsWith("com.meituan.") || className.startsWith("com.sankuai.") || className.startsWith("com.google.zxing.");
        }
    }
}
