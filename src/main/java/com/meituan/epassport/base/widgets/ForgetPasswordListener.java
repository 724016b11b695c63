/*
 * A click listener that forwards each tap on its view to the given dialog's onForgetPasswordClick,
 * passing the tapped view along.
 */
package com.meituan.epassport.base.widgets;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ForgetPasswordListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PrettyBottomDialog dialog;

    public ForgetPasswordListener(PrettyBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy.isSupport returns true, accessDispatch handles the click instead and the
        // dialog is not called.
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f778e6b4c460028550bbb31bcbf68229", 4611686018427387904L)) {
            this.dialog.onForgetPasswordClick(v);
        } else {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f778e6b4c460028550bbb31bcbf68229");
        }
    }
}
