/*
 * Sends log text to Babel after cutting off everything up to and including the first '='. Errors
 * go out through Babel.logRT under the fixed MCThrowable tag, with the caller's tag in a custom
 * map. Info goes through logRT or log depending on isRealtime. Null text is dropped without any
 * call.
 */
package com.meituan.doraemon.api.log;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class BabelPrinter implements IPrinterError, IPrinterInfo {
    static {
        a.c(4452313259954087859L);
    }

    public static final String BABEL_TAG = "MCThrowable";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void printError(String tag, String log) {
        Object[] objArr = {tag, log};
        ChangeQuickRedirect changeQuickRedirect = BabelPrinter.changeQuickRedirect;
        // When PatchProxy reports support for this method id, the call is handed to accessDispatch
        // and the rest of the body is skipped; the same guard opens every method body in these
        // files.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6888430)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6888430);
            return;
        }

        if (log != null) {
            int index = log.indexOf("=");
            // index > 0 rejects both a missing '=' and one at position 0: 'k=v' yields 'v', while
            // 'v' or '=v' become null and reach Babel as null.
            if (index > 0) {
                log = log.substring(index + 1);
            } else {
                log = null;
            }

            // Capacity 1 matches the single MCTag entry.
            Map<String, Object> custom = new HashMap<>(1);
            custom.put("MCTag", tag);
            Babel.logRT(BABEL_TAG, log, custom);
        }
    }

    @Override
    public void printInfo(String tag, String log, boolean isRealtime) {
        Object[] objArr = {tag, log, Byte.valueOf(isRealtime ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = BabelPrinter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15531330)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15531330);
            return;
        }

        if (log != null) {
            int index = log.indexOf("=");
            if (index > 0) {
                log = log.substring(index + 1);
            } else {
                log = null;
            }

            if (isRealtime) {
                Babel.logRT(tag, log);
            } else {
                Babel.log(tag, log);
            }
        }
    }
}
