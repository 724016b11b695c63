/*
 * Error callback for the verify request that hands the failure to
 * PasswordResetPresenter.handleVerifyError.
 */
package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class VerifyErrorAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PasswordResetPresenter presenter;

    public VerifyErrorAction(PasswordResetPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object error) {
        Object[] args = new Object[]{error};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, false, "9030b87a89d8588301cd61b9fde85e5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9030b87a89d8588301cd61b9fde85e5c");
        } else {
            // The cast holds because Rx passes only Throwables to an error action. The presenter
            // then hides loading and tells the view.
            this.presenter.handleVerifyError((Throwable)error);
        }
    }
}
