/*
 * Action0 run as the subscribe-time side effect of the e-license fetch; each call asks the wrapped
 * view to show its loading indicator.
 */
package com.meituan.epassport.manage.customerv2.verification.telicense;

import rx.functions.Action0;

public final class ELicenseLoadingAction implements Action0 {
    public final TelicenseVerifyView view;

    private ELicenseLoadingAction(TelicenseVerifyView view) {
        this.view = view;
    }

    public static Action0 create(TelicenseVerifyView view) {
        return new ELicenseLoadingAction(view);
    }

    @Override
    public void call() {
        view.showLoading();
    }
}
