/*
 * Passes each click on its view to the VoiceHelperDialog given at construction, by calling that
 * dialog's _lambda$onViewCreated$4$VoiceHelperDialog.
 */
package com.sankuai.merchant.platform.base.customer;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ClickAction4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held by a strong reference, so any view this listener is set on keeps the dialog reachable.
     */
    private final VoiceHelperDialog dialog;

    public ClickAction4(VoiceHelperDialog voiceHelperDialog) {
        this.dialog = voiceHelperDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7a2ef1cb2b67cab42ebe41378623014e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7a2ef1cb2b67cab42ebe41378623014e");
        } else {
            this.dialog._lambda$onViewCreated$4$VoiceHelperDialog(view);
        }
    }
}
