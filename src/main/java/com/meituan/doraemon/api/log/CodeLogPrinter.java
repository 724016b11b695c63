/*
 * Forwards an error tag and message unchanged to NovaCodeLog.b, passing MCLog.class as the first
 * argument; it has no info path and no filtering.
 */
package com.meituan.doraemon.api.log;

import com.dianping.codelog.NovaCodeLog;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CodeLogPrinter implements IPrinterError {
    static {
        a.c(3451394613943205441L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void printError(String tag, String message) {
        Object[] objArr = {tag, message};
        ChangeQuickRedirect changeQuickRedirect = CodeLogPrinter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15725086)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15725086);
            return;
        }

        // There is no null or empty check, so whatever MCLog.codeLog or MCLog.report builds
        // arrives as is.
        NovaCodeLog.b(MCLog.class, tag, message);
    }
}
