/*
 * Runnable that passes its stored anchor view to the one-argument SignBoardCaptureView.hideView,
 * so that call can be posted and run later rather than made at once.
 */
package com.meituan.poi.camera.ui.maskview;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 招牌拍摄anchor 延时任务
 */
public final class AnchorRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final View anchorView;

    public AnchorRunnable(View view) {
        this.anchorView = view;
    }

    @Override
    public void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A call that PatchProxy accepts is dispatched there instead, and hideView is then not
        // reached.
        if (PatchProxy.isSupport(args, this, redirect, false, "3f40bf8f91b07e18f8ff4ab34580de00",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3f40bf8f91b07e18f8ff4ab34580de00");
            return;
        }
        SignBoardCaptureView.hideView(anchorView);
    }
}
