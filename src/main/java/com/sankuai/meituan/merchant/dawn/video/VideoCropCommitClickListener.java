/*
 * Passes a click on the commit control to the VideoCropActivity given at construction, unless
 * PatchProxy redirects the call.
 */
package com.sankuai.meituan.merchant.dawn.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VideoCropCommitClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final VideoCropActivity activity;

    public VideoCropCommitClickListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // A redirect found through changeQuickRedirect replaces the whole body, so onCommitClicked
        // runs only when isSupport returns false.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e1610628cbfbcdf5dae0ed7275413396", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e1610628cbfbcdf5dae0ed7275413396");
            return;
        }
        activity.onCommitClicked(view);
    }
}
