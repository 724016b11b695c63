/*
 * Forwards each value emitted to this RxJava Action1 to OperatorPresenterImpl.onSubmitSuccess,
 * treating the value as an EPassportApiResponse. The presenter is fixed when the action is
 * constructed.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ResponseAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OperatorPresenterImpl presenter;

    public ResponseAction(OperatorPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object t) {
        // When PatchProxy supports a redirect, the dispatched code replaces the body below and
        // onSubmitSuccess is skipped.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "a108176ab7d103d44ddfa06d67b567fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "a108176ab7d103d44ddfa06d67b567fb");
            return;
        }
        // The value must be an EPassportApiResponse, or the cast fails before the presenter is
        // reached.
        presenter.onSubmitSuccess((EPassportApiResponse)t);
    }
}
