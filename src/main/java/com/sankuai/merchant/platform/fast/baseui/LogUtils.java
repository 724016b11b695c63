/*
 * Small logging helpers: getSimpleClassName gives the runtime class's simple name, or an empty
 * string for null. logDebug and logWarning have empty bodies and discard their input.
 */
package com.sankuai.merchant.platform.fast.baseui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8781741775495268531L);
    }

    public static String getSimpleClassName(Object object) {
        Object[] objArr = {object};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // For an anonymous class, getSimpleName also yields an empty string.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4885860) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4885860) : object == null ? "" : object.getClass().getSimpleName();
    }

    public static void logDebug(String content) {
    }

    public static void logWarning(String content) {
    }
}
