/*
 * Forwards a click on the view it is attached to into the CaptureView's confirm handler, unless an
 * installed patch takes the call instead.
 */
package com.meituan.android.edfu.cardscanner.common.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CaptureViewAltClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CaptureView captureView;

    public CaptureViewAltClickListener(CaptureView captureView) {
        this.captureView = captureView;
    }

    @Override
    public void onClick(View view) {
        // When a patch claims this call, the patch runs in place of the forwarding and
        // onConfirmClick is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3067ed92a9acbbfde96ccb2ba777eb68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3067ed92a9acbbfde96ccb2ba777eb68");
            return;
        }
        captureView.onConfirmClick(view);
    }
}
