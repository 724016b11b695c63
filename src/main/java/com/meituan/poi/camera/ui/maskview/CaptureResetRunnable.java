/*
 * Runnable that calls showDaubDialog on the SignBoardCaptureView it holds, so that call can be
 * posted or scheduled rather than made directly.
 */
package com.meituan.poi.camera.ui.maskview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 调用 {@link SignBoardCaptureView#showDaubDialog()} 的Runnable
 */
public final class CaptureResetRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view is not null-checked, so a null passed to the constructor only shows up when run()
     * executes.
     */
    private final SignBoardCaptureView captureView;

    public CaptureResetRunnable(SignBoardCaptureView view) {
        captureView = view;
    }

    @Override
    public void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If PatchProxy accepts the call, it is dispatched there and showDaubDialog is skipped.
        if (PatchProxy.isSupport(args, this, redirect, false, "eef424fe673fb65ce65d27e407d9bcd0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "eef424fe673fb65ce65d27e407d9bcd0");
            return;
        }
        captureView.showDaubDialog();
    }
}
