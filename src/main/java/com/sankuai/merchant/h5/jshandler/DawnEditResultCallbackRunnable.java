/*
 * A Runnable that holds a handler and a JSONObject result and, when run, hands that result to the
 * handler's _lambda$null$1$DawnEditImageJsHandler, unless PatchProxy reports a redirect for this
 * method.
 */
package com.sankuai.merchant.h5.jshandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class DawnEditResultCallbackRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnEditImageJsHandler handler;
    private final JSONObject result;

    public DawnEditResultCallbackRunnable(DawnEditImageJsHandler handler, JSONObject result) {
        this.handler = handler;
        // The field keeps the reference it is given, so the handler receives that same object when
        // run executes.
        this.result = result;
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The string and long constant go unchanged to both PatchProxy calls; on a match,
        // accessDispatch replaces the handler call.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cac3e6c0127f4f13d76b285a422d8c9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cac3e6c0127f4f13d76b285a422d8c9c");
            return;
        }
        handler._lambda$null$1$DawnEditImageJsHandler(result);
    }
}
