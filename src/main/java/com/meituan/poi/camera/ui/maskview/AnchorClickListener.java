/*
 * Click listener that passes both the clicked view and the anchor view it was built with to the
 * two-argument SignBoardCaptureView.hideView.
 */
package com.meituan.poi.camera.ui.maskview;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 招牌拍摄anchor点击事件
 */
public final class AnchorClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final View anchorView;

    public AnchorClickListener(View view) {
        anchorView = view;
    }

    @Override
    public void onClick(View v) {
        Object[] args = {v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy accepts this call, accessDispatch runs in its place and the return skips
        // hideView; otherwise the click falls through to the normal body.
        if (PatchProxy.isSupport(args, this, redirect, false, "6ea3660f57b49f3546a4e43027876733",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6ea3660f57b49f3546a4e43027876733");
            return;
        }
        SignBoardCaptureView.hideView(anchorView, v);
    }
}
