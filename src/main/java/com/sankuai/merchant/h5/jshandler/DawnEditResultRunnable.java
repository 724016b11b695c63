/*
 * A Runnable that holds a handler and a JSONObject result and, when run, passes that result to the
 * handler's _lambda$null$0$DawnEditImageJsHandler, unless PatchProxy reports a redirect for this
 * method.
 */
package com.sankuai.merchant.h5.jshandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class DawnEditResultRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnEditImageJsHandler handler;
    private final JSONObject result;

    public DawnEditResultRunnable(DawnEditImageJsHandler handler, JSONObject result) {
        this.handler = handler;
        // The field keeps the reference it is given, so the handler receives that same object when
        // run executes.
        this.result = result;
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // On a match, accessDispatch runs with an empty argument array, and the return skips the
        // handler call.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b4ae12505d5c8225f5f5c8942a73b640", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b4ae12505d5c8225f5f5c8942a73b640");
            return;
        }
        handler._lambda$null$0$DawnEditImageJsHandler(result);
    }
}
