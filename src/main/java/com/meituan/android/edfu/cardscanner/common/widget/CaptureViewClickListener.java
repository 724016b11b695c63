/*
 * Forwards a click on the view it is attached to into the CaptureView's retake handler, unless an
 * installed patch takes the call instead.
 */
package com.meituan.android.edfu.cardscanner.common.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CaptureViewClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CaptureView captureView;

    public CaptureViewClickListener(CaptureView captureView) {
        this.captureView = captureView;
    }

    @Override
    public void onClick(View view) {
        // When a patch claims this call, the patch runs in place of the forwarding and
        // onRetakeClick is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "85f9023e73be9eb022c84446b388ccc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "85f9023e73be9eb022c84446b388ccc4");
            return;
        }
        captureView.onRetakeClick(view);
    }
}
