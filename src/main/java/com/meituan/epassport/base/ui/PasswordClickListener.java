/*
 * Right-drawable click listener for PasswordInputText. Each tap on the icon is forwarded to
 * onToggleClick with the tapped view, unless a Robust patch takes the call.
 */
package com.meituan.epassport.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PasswordClickListener implements BasicInputText.OnRightDrawableClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for the listener's lifetime, so the listener keeps the input alive while it is
     * registered.
     */
    private final PasswordInputText passwordInput;

    public PasswordClickListener(PasswordInputText passwordInputText) {
        this.passwordInput = passwordInputText;
    }

    @Override // com.meituan.epassport.base.ui.BasicInputText.OnRightDrawableClickListener
    public void onClick(View view) {
        Object[] os = {view};
        ChangeQuickRedirect changeQuickRedirect = PasswordClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "fc4ba2febf775702ec8e5a38b7d9c526",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "fc4ba2febf775702ec8e5a38b7d9c526");
        } else {
            this.passwordInput.onToggleClick(view);
        }
    }
}
