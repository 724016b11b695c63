package com.meituan.epassport.thirdparty.loginbyscan;

import rx.functions.Action1;

/** Hands a failed scan decision to the presenter. */
final class ScanErrorCallback implements Action1<Throwable> {
    private final ScanConfirmLoginPresenter presenter;

    ScanErrorCallback(ScanConfirmLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        presenter.onConfirmLoginError(throwable);
    }
}
