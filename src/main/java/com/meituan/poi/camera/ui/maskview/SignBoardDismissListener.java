/*
 * Dismiss listener that passes the dismissed DialogInterface to onDialogDismissed on the
 * SignBoardCaptureView it holds.
 */
package com.meituan.poi.camera.ui.maskview;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 招牌拍摄弹窗的消失监听
 */
public final class SignBoardDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SignBoardCaptureView captureView;

    public SignBoardDismissListener(SignBoardCaptureView view) {
        captureView = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If PatchProxy accepts the call, accessDispatch runs instead and the capture view is not
        // notified.
        if (PatchProxy.isSupport(args, this, redirect, false, "7cbd71b357c5f604474933bd7ee66069",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7cbd71b357c5f604474933bd7ee66069");
            return;
        }
        captureView.onDialogDismissed(dialog);
    }
}
