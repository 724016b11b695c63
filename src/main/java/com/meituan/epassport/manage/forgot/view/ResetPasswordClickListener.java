/*
 * Forwards clicks on a reset-password view to the fragment's onResetPasswordClick, passing along
 * the clicked View; if Robust's PatchProxy reports a patch, accessDispatch handles the click and
 * the fragment is not called.
 */
package com.meituan.epassport.manage.forgot.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResetPasswordClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final EPassportResetPasswordFragment fragment;

    public ResetPasswordClickListener(EPassportResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "376d60de04ef8848df17820d030fa145", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "376d60de04ef8848df17820d030fa145");
            return;
        }
        fragment.onResetPasswordClick(view);
    }
}
