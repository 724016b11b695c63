/*
 * Forwards a dialog click to PasswordConfirmPageFragment by passing the clicked dialog to its
 * _lambda$onPasswordException$8 method. create binds a new listener to one fragment, and onClick
 * does the forwarding. Both methods first ask PatchProxy whether a Robust patch covers them; if
 * one does, the patch's result replaces the normal body.
 */
package com.meituan.android.paybase.password.verifypassword;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PasswordExceptionDialogListener implements BasePayDialog.OnDialogClickListener {
    /**
     * Static, so create and every instance share one patch redirect, which is handed to PatchProxy
     * on each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor, so each click reaches this same fragment.
     */
    private final PasswordConfirmPageFragment fragment;

    public PasswordExceptionDialogListener(PasswordConfirmPageFragment fragment) {
        this.fragment = fragment;
    }

    public static BasePayDialog.OnDialogClickListener create(PasswordConfirmPageFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect = PasswordExceptionDialogListener.changeQuickRedirect;
        // Robust hotfix: a loaded patch takes over this method
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "ec12713d948e4a94d3ee3f5ae4a96616", 4611686018427387904L)) {
            return (BasePayDialog.OnDialogClickListener) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "ec12713d948e4a94d3ee3f5ae4a96616");
        }
        return new PasswordExceptionDialogListener(fragment);
    }

    @Override // com.meituan.android.paybase.dialog.BasePayDialog.OnDialogClickListener
    public void onClick(Dialog dialog) {
        // The argument is packed so that a patch receives the same dialog that onClick got.
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = PasswordExceptionDialogListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f775331588fab1caa082ca4df068dfec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f775331588fab1caa082ca4df068dfec");
        } else {
            this.fragment._lambda$onPasswordException$8(dialog);
        }
    }
}
