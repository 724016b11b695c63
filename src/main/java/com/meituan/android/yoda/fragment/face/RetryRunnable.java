/*
 * Wraps a FaceDetectionSubFragment2$2 so its network-error retry can be queued on a Handler. run()
 * calls retryAfterNetError on the stored callback, unless PatchProxy redirects it.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RetryRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FaceDetectionSubFragment2$2 callback;

    public RetryRunnable(FaceDetectionSubFragment2$2 faceDetectionSubFragment2$2) {
        this.callback = faceDetectionSubFragment2$2;
    }

    /**
     * onNetRetryClick uses this factory. If a redirect is registered, the Runnable returned comes
     * from accessDispatch instead of a new instance.
     */
    public static Runnable create(FaceDetectionSubFragment2$2 faceDetectionSubFragment2$2) {
        return !PatchProxy.isSupport(new Object[]{faceDetectionSubFragment2$2}, null, changeQuickRedirect, true, "0b562a6c002bce250dfec18724e70c65", 4611686018427387904L) ? new RetryRunnable(faceDetectionSubFragment2$2) : (Runnable) PatchProxy.accessDispatch(new Object[]{faceDetectionSubFragment2$2}, null, changeQuickRedirect, true, "0b562a6c002bce250dfec18724e70c65");
    }

    @Override
    public void run() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f2b98bf1566e77919ff114bf6e08a4c", 4611686018427387904L)) {
            FaceDetectionSubFragment2$2.retryAfterNetError(this.callback);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f2b98bf1566e77919ff114bf6e08a4c");
        }
    }
}
