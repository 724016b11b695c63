/*
 * Click listener that forwards the clicked view to onCaptureOkClicked on the SignBoardCaptureView
 * it was built with.
 */
package com.meituan.poi.camera.ui.maskview;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 确认招牌截取结果的点击监听
 */
public final class SignBoardClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SignBoardCaptureView captureView;

    public SignBoardClickListener(SignBoardCaptureView view) {
        captureView = view;
    }

    @Override
    public void onClick(View v) {
        Object[] args = {v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy accepts the click, accessDispatch handles it and onCaptureOkClicked is
        // not called.
        if (PatchProxy.isSupport(args, this, redirect, false, "9104be81a0fd61632fe3238658968991",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9104be81a0fd61632fe3238658968991");
            return;
        }
        captureView.onCaptureOkClicked(v);
    }
}
