/*
 * Forwards a view's click to the DawnAlertDialog it was built with, so the dialog can hand out a
 * listener that calls back into one of its own methods.
 */
package com.sankuai.meituan.merchant.dawn.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DawnAlertDialogClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnAlertDialog dialog;

    public DawnAlertDialogClickListener(DawnAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the click goes through
        // accessDispatch and the dialog is not called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b00ba111c31e43a2ab5753760ae34f26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b00ba111c31e43a2ab5753760ae34f26");
            return;
        }
        dialog._lambda$onCreateView$54$DawnAlertDialog(v);
    }
}
