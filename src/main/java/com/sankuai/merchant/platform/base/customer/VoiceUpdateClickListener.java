/*
 * Click listener that sends each click to the voice helper dialog it was built with, calling that
 * dialog's voice-update lambda with the clicked view. A Robust patch check runs first, and when a
 * patch takes the click the dialog is not called.
 */
package com.sankuai.merchant.platform.base.customer;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoiceUpdateClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final VoiceHelperDialog dialog;

    public VoiceUpdateClickListener(VoiceHelperDialog voiceHelperDialog) {
        this.dialog = voiceHelperDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch is installed for this method, the patched code handles the click and the
        // return skips the dialog call.
        if (PatchProxy.isSupport(args, this, redirect, false, "e7c6b25f8c4d06b2374136740c9e9f10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e7c6b25f8c4d06b2374136740c9e9f10");
            return;
        }
        this.dialog._lambda$toVoiceUpdate$6$VoiceHelperDialog(view);
    }
}
