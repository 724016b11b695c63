/*
 * Offers a static patch call whose body, like the constructor's, runs only when
 * PatchProxy.isSupport declines the call for changeQuickRedirect; otherwise the result of
 * PatchProxy.accessDispatch is returned.
 */
package com.dianping.atlas.appupdate.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PatchUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PatchUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35545c838ebe993cbd43fff074119eda", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35545c838ebe993cbd43fff074119eda", new Class[0], Void.TYPE);
        }
    }

    public static int patch(String oldPath, String newPath, String patchPath) {
        // Being static, it passes null as the target and true as the static flag, with a Class
        // array matching the three String parameters in order.
        if (PatchProxy.isSupport(new Object[]{oldPath, newPath, patchPath}, null, changeQuickRedirect, true, "4c894c7f61ea97998144bee85c87a745", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{oldPath, newPath, patchPath}, null, changeQuickRedirect, true, "4c894c7f61ea97998144bee85c87a745", new Class[]{String.class, String.class, String.class}, Integer.TYPE)).intValue();
        }
        return 1;
    }
}
