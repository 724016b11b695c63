/*
 * Adapts an Rx success callback to the presenter: each value emitted by the bind-info request is
 * cast to EPassportApiResponse and passed to ThirdBindPresenter.onBindInfoResponse.
 */
package com.meituan.epassport.thirdparty.bindthirdinfo;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class BindSuccessAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final ThirdBindPresenter presenter;

    public BindSuccessAction(ThirdBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        Object[] args = {o};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fdc73f80f929ecb3d18348aabd8a62e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fdc73f80f929ecb3d18348aabd8a62e4");
        } else {
            // The cast throws ClassCastException if the stream emits anything other than an
            // EPassportApiResponse; the presenter later casts that response's data to
            // ThirdBindInfo.
            this.presenter.onBindInfoResponse((EPassportApiResponse) o);
        }

    }
}
