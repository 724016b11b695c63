/*
 * Action0 used by the reset-by-phone request's doOnSubscribe; each call asks the presenter to show
 * loading.
 */
package com.meituan.epassport.manage.forgot.presenter;

import rx.functions.Action0;

public final class ShowLoadingAction implements Action0 {

    private final ResetPasswordPresenter presenter;

    public ShowLoadingAction(ResetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        presenter.showLoading();
    }
}
