/*
 * Forwards a reset-password click from SafePasswordView to
 * PasswordConfirmPageFragment.resetPassword. create binds a new listener to one fragment, and
 * onResetPasswordClick does the forwarding. Both methods first ask PatchProxy whether a Robust
 * patch covers them; if one does, its result replaces the normal body.
 */
package com.meituan.android.paybase.password.verifypassword;

import com.meituan.android.paybase.widgets.password.SafePasswordView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResetPasswordListener implements SafePasswordView.OnResetPasswordClickListener {
    /**
     * Static, so create and every instance share one patch redirect, which is passed to PatchProxy
     * on each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor, so every click reaches this same fragment.
     */
    private final PasswordConfirmPageFragment fragment;

    public ResetPasswordListener(PasswordConfirmPageFragment fragment) {
        this.fragment = fragment;
    }

    public static SafePasswordView.OnResetPasswordClickListener create(PasswordConfirmPageFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect = ResetPasswordListener.changeQuickRedirect;
        // Robust hotfix: a loaded patch takes over this method
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "2b1e668e89b1e8afac199c029d2f3405", 4611686018427387904L)) {
            return (SafePasswordView.OnResetPasswordClickListener) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "2b1e668e89b1e8afac199c029d2f3405");
        }
        return new ResetPasswordListener(fragment);
    }

    @Override // com.meituan.android.paybase.widgets.password.SafePasswordView.OnResetPasswordClickListener
    public void onResetPasswordClick() {
        // Empty because the callback has no arguments to hand to a patch.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ResetPasswordListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "da4aa3d4b561a46792d4a7f3ce8d74c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "da4aa3d4b561a46792d4a7f3ce8d74c4");
        } else {
            this.fragment.resetPassword();
        }
    }
}
