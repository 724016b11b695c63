/*
 * Success callback for the verify request that passes the emitted value to
 * PasswordResetPresenter.handleVerifySuccess on the main thread.
 */
package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class VerifySuccessAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PasswordResetPresenter presenter;

    public VerifySuccessAction(PasswordResetPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object response) {
        Object[] args = new Object[]{response};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, false, "a786a15e83b2641eab2816039cf6cbfc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a786a15e83b2641eab2816039cf6cbfc");
        } else {
            // The emitted value must be an EPassportApiResponse or null, or this cast throws
            // ClassCastException. The presenter ignores its content and only hides loading and
            // signals success.
            this.presenter.handleVerifySuccess((EPassportApiResponse)response);
        }
    }
}
