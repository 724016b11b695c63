/*
 * Passes each click on its view to the VoiceHelperDialog given at construction, by calling that
 * dialog's _lambda$toVoiceDiagnosis$5$VoiceHelperDialog.
 */
package com.sankuai.merchant.platform.base.customer;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DiagnosisClickAction implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held by a strong reference, so any view this listener is set on keeps the dialog reachable.
     */
    private final VoiceHelperDialog dialog;

    public DiagnosisClickAction(VoiceHelperDialog voiceHelperDialog) {
        this.dialog = voiceHelperDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "03a557cd6e0b78cb82392ef3ae35df17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "03a557cd6e0b78cb82392ef3ae35df17");
        } else {
            this.dialog._lambda$toVoiceDiagnosis$5$VoiceHelperDialog(view);
        }
    }
}
