/*
 * Defers a short toast: run hands the path string stored at construction to
 * DawnMainActivity.showShortToast, so the message can be queued as a Runnable.
 */
package com.sankuai.meituan.merchant.dawn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PathTaskRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnMainActivity activity;
    private final String path;

    public PathTaskRunnable(DawnMainActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fafde8d41aad06c7e7dac125153f2d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fafde8d41aad06c7e7dac125153f2d2");
        } else {
            // The stored path is the only argument given to showShortToast.
            this.activity.showShortToast(this.path);
        }
    }
}
