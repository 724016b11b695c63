/*
 * A Runnable that, when run, calls _lambda$null$2$DawnEditImageJsHandler on the handler given at
 * construction, unless a PatchProxy redirect takes over the call first.
 */
package com.sankuai.merchant.h5.jshandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DawnEditCallbackRunnable implements Runnable {
    /**
     * Static redirect hook shared by every instance; run reads it and passes it to
     * PatchProxy.isSupport.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnEditImageJsHandler handler;

    public DawnEditCallbackRunnable(DawnEditImageJsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When isSupport reports a redirect, accessDispatch runs in place of the body, and the
        // return skips the handler call.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c46fc28a1095d1dca4fcd0a9b92182a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c46fc28a1095d1dca4fcd0a9b92182a2");
            return;
        }
        handler._lambda$null$2$DawnEditImageJsHandler();
    }
}
