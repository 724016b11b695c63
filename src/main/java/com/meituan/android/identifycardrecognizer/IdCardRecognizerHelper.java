/*
 * Registers three ID-card recognition handlers with the JavaScript bridge, and reports whether the
 * host app is marked debuggable. Both static methods first pass the shared changeQuickRedirect
 * field to PatchProxy, and when it reports support they hand the call to accessDispatch and skip
 * their own body.
 */
package com.meituan.android.identifycardrecognizer;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.android.identifycardrecognizer.jshandler.IdCardOcrJSHandler;
import com.meituan.android.identifycardrecognizer.jshandler.IdCardOcrProcessJSHandler;
import com.meituan.android.identifycardrecognizer.jshandler.StartCertificateJSHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IdCardRecognizerHelper {
    /**
     * Each method copies this into a local before the PatchProxy checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("44d29432fc0a1d69dde5fb43317d24ba");
    }

    public static void registerJsHandlers() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = IdCardRecognizerHelper.changeQuickRedirect;
        // When dispatched, return at once so this body does not register the handlers a second
        // time.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "698a1dcf62216db9df1fc679f2762c60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "698a1dcf62216db9df1fc679f2762c60");
            return;
        }
        // Each bridge name goes in with its companion string and the handler class that serves it,
        // and a page can call a name only after this runs.
        JsHandlerFactory.registerJsHandler("pay.identifyIdCard", "NK9me3oVzKKU6JBcBEfhHbA7OAEmR3IVDmyMCNkZWo8amYEVkuFy9UTpURMu/YR+HJsMUUKOke5Nq+WjgjWsEA==",
                IdCardOcrJSHandler.class);
        JsHandlerFactory.registerJsHandler("pay.identifyIdCardProcess", "mRfVQCwHOlxpEfsjeeLKiiOqz+U3f+0ySMLuR1RYfrG5miluIdqC0JexLgK01LpPoTKtJLovlqAa3uq0f2x8ug==",
                IdCardOcrProcessJSHandler.class);
        JsHandlerFactory.registerJsHandler("pay.startCertificate", "Wp0w9pCLFLUt7R08A3WAlTsAydfS+G2narXa2+1HSUwDb9Eavk97lO9JOFsKrUHmlqSgGGmhOPUxTJjkvee/iQ==",
                StartCertificateJSHandler.class);
    }

    public static boolean isDebuggable() {
        boolean debuggable = false;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = IdCardRecognizerHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8ab5f75c8f8af0bd0d6cc9719dd09439", 4611686018427387904L)) {
            // The dispatched result comes back as an Object and is unboxed to the boolean result.
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8ab5f75c8f8af0bd0d6cc9719dd09439")).booleanValue();
        } else if (com.meituan.android.paybase.config.a.d() == null) {
            // Without that object there are no flags to read, so the answer defaults to false.
            return false;
        } else {
            // 2 is ApplicationInfo.FLAG_DEBUGGABLE
            if ((com.meituan.android.paybase.config.a.d().g().getApplicationInfo().flags & 2) != 0) {
                debuggable = true;
            }
            return debuggable;
        }
    }
}
