/*
 * Sends debug messages to Logger.debug under the fixed "ElsaLog_" prefix, unless a patch claims
 * the call. @Keep stops shrinking from renaming or removing the class and method, so a lookup by
 * name still finds them.
 */
package com.meituan.elsa.statistics;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Logger;

@Keep
public class JniLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8330969063251240749L);
    }

    public static void d(String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, 12663609)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, 12663609);
        } else {
            Logger.debug("ElsaLog_", tag, message);
        }
    }
}
