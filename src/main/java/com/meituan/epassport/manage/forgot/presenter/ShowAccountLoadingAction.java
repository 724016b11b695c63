/*
 * Action0 given to doOnSubscribe in the reset-by-account request, so subscribing to it shows the
 * presenter's loading indicator.
 */
package com.meituan.epassport.manage.forgot.presenter;

import rx.functions.Action0;

public final class ShowAccountLoadingAction implements Action0 {

    private final ResetPasswordPresenter presenter;

    public ShowAccountLoadingAction(ResetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        presenter.showAccountLoading();
    }
}
