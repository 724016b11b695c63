/*
 * Defers a reload: when run, it calls reload on the DawnMainActivity$3 instance given at
 * construction, so the reload can be queued as a Runnable and happen later.
 */
package com.sankuai.meituan.merchant.dawn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CallbackReloadRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnMainActivity$3 callback;

    public CallbackReloadRunnable(DawnMainActivity$3 callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // If a redirect is registered for this method, accessDispatch runs instead and reload is
        // never called.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22e7816ca62f6508c484852113ef5bf8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22e7816ca62f6508c484852113ef5bf8");
        } else {
            this.callback.reload();
        }
    }
}
