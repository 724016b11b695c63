/*
 * Writes both error and info messages to Logan. printInfo ignores isRealtime and reuses
 * printError, so both paths produce identical records; the tag only decides which Logan.w overload
 * is used.
 */
package com.meituan.doraemon.api.log;

import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoganPrinter implements IPrinterError, IPrinterInfo {
    static {
        a.c(-8495316885722970132L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void printError(String tag, String log) {
        Object[] objArr = {tag, log};
        ChangeQuickRedirect changeQuickRedirect = LoganPrinter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8177030)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8177030);
            return;
        }

        // A null, empty or 'MCLogan' tag takes the short overload with no tag array; any other tag
        // is passed as a one-element array along with the extra argument 1.
        if (TextUtils.isEmpty(tag) || "MCLogan".equals(tag)) {
            Logan.w(log, 2);
        } else {
            Logan.w(log, 2, 1, new String[]{tag});
        }
    }

    @Override
    public void printInfo(String tag, String log, boolean isRealtime) {
        Object[] objArr = {tag, log, Byte.valueOf(isRealtime ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = LoganPrinter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2763573)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2763573);
            return;
        }
        printError(tag, log);
    }
}
