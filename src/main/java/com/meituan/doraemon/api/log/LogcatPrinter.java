/*
 * Both methods only read MCDebug.isDebug() and discard the result, so a routing list that includes
 * this printer gets no output from it. MCLog places it in every list except reportList.
 */
package com.meituan.doraemon.api.log;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogcatPrinter implements IPrinterError, IPrinterInfo {
    static {
        a.c(-2781872407930579246L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void printError(String tag, String message) {
        Object[] objArr = {tag, message};
        ChangeQuickRedirect changeQuickRedirect = LogcatPrinter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2117728)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2117728);
            return;
        }

        // Only the debug flag is queried; nothing is written to logcat.
        MCDebug.isDebug();
    }

    @Override
    public void printInfo(String tag, String log, boolean isRealtime) {
        // isRealtime is boxed as a Byte of 1 or 0 only to fill the PatchProxy argument array; the
        // unpatched body never reads it.
        Object[] objArr = {tag, log, Byte.valueOf(isRealtime ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = LogcatPrinter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9325889)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9325889);
            return;
        }

        // Only the debug flag is queried; nothing is written to logcat.
        MCDebug.isDebug();
    }
}
