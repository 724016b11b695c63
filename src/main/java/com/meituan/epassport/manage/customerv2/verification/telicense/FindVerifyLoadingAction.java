/*
 * Action0 passed to doOnSubscribe for the find-verification request; calling it only tells the
 * held view to show loading, which a later hideLoading undoes.
 */
package com.meituan.epassport.manage.customerv2.verification.telicense;

import rx.functions.Action0;

public final class FindVerifyLoadingAction implements Action0 {
    public final TelicenseVerifyView view;

    private FindVerifyLoadingAction(TelicenseVerifyView view) {
        this.view = view;
    }

    public static Action0 create(TelicenseVerifyView view) {
        return new FindVerifyLoadingAction(view);
    }

    @Override
    public void call() {
        view.showLoading();
    }
}
