package com.meituan.epassport.thirdparty.loginbyscan;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

/** Hands the server's answer to a scan decision to the presenter. */
final class ScanSuccessCallback implements Action1<EPassportApiResponse> {
    private final ScanConfirmLoginPresenter presenter;

    ScanSuccessCallback(ScanConfirmLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(EPassportApiResponse response) {
        presenter.onConfirmLoginSuccess(response);
    }
}
