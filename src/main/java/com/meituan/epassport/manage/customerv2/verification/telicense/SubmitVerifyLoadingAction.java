/*
 * Action0 hooked to doOnSubscribe of the verification submit call, so the view shows loading as
 * soon as the request is subscribed, before any response.
 */
package com.meituan.epassport.manage.customerv2.verification.telicense;

import rx.functions.Action0;

public final class SubmitVerifyLoadingAction implements Action0 {
    public final TelicenseVerifyView view;

    private SubmitVerifyLoadingAction(TelicenseVerifyView view) {
        this.view = view;
    }

    public static Action0 create(TelicenseVerifyView view) {
        return new SubmitVerifyLoadingAction(view);
    }

    @Override
    public void call() {
        view.showLoading();
    }
}
