/*
 * Wraps a call to onChooseComplete on the DawnMainActivity$3 instance held since construction, so
 * the call can be handed off as a Runnable and made whenever the runner executes it.
 */
package com.sankuai.meituan.merchant.dawn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChooseCompleteRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnMainActivity$3 callback;

    public ChooseCompleteRunnable(DawnMainActivity$3 callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // With a redirect registered, accessDispatch runs in its place and onChooseComplete is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b7252df1f47cb26892a3ac59c114b03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b7252df1f47cb26892a3ac59c114b03");
        } else {
            this.callback.onChooseComplete();
        }
    }
}
