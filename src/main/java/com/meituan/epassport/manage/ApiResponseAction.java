/*
 * Passes a successful API response on to a ResetPasswordPresenter, so the presenter's success
 * handling can be used wherever an RxJava Action1 callback is expected, such as the onNext side of
 * a subscribe call.
 */
package com.meituan.epassport.manage;

import com.meituan.epassport.manage.customer.phoneinactive.resetpassword.ResetPasswordPresenter;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ApiResponseAction implements Action1<EPassportApiResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ResetPasswordPresenter callback;

    public ApiResponseAction(ResetPasswordPresenter resetPasswordPresenter) {
        this.callback = resetPasswordPresenter;
    }

    @Override
    public void call(final EPassportApiResponse ePassportApiResponse) {
        Object[] objArr = {ePassportApiResponse};
        ChangeQuickRedirect changeQuickRedirect = ApiResponseAction.changeQuickRedirect;
        // When a Robust patch is registered for this method, PatchProxy runs the patch in place of
        // the body, and the presenter is not called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0bb430674026250da4cd475e78a3a9f3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "0bb430674026250da4cd475e78a3a9f3");
            return;
        }
        // The response is passed on as is, without a null check.
        this.callback.handleSuccess(ePassportApiResponse);
    }
}
