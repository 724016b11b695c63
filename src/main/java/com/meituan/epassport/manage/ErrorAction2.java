/*
 * Passes an error from an Rx stream on to the same presenter's handleError, so it can serve as the
 * onError callback of a subscribe call that is paired with ApiResponseAction.
 */
package com.meituan.epassport.manage;

import com.meituan.epassport.manage.customer.phoneinactive.resetpassword.ResetPasswordPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ErrorAction2 implements Action1<Throwable> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ResetPasswordPresenter callback;

    public ErrorAction2(ResetPasswordPresenter resetPasswordPresenter) {
        this.callback = resetPasswordPresenter;
    }

    @Override
    public void call(final Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = ErrorAction2.changeQuickRedirect;
        // A registered patch replaces the body, and handleError is then skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d2b14402290fd3f262db688b2ebb5cb4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "d2b14402290fd3f262db688b2ebb5cb4");
            return;
        }
        // The throwable is handed over unchanged.
        this.callback.handleError(th);
    }
}
