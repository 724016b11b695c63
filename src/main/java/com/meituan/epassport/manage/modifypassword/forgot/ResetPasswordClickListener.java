/*
 * Forwards every click on the view it is attached to into the reset-password fragment's
 * onCommitClick, passing the clicked view along.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ModifyForgotResetPasswordFragment fragment;

    public ResetPasswordClickListener(ModifyForgotResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports a replacement for this method, the click is dispatched there and
        // the fragment is not called.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c65e38b380d58a81a0282884c850cb03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c65e38b380d58a81a0282884c850cb03");
            return;
        }
        fragment.onCommitClick(v);
    }
}
