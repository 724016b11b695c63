package com.meituan.ssologin.presenter;

import com.meituan.ssologin.biz.impl.PasswordResetRepository;
import com.meituan.ssologin.entity.request.ResetPasswordRequest;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.view.api.ResetPasswordView;

import io.reactivex.disposables.Disposable;
import unnamed.PasswordResetApi;

/**
 * Sets a new password. IAM replies carry the result in status (200 = done) and an error on
 * failure.
 */
public class ResetPasswordPresenter extends BasePresenter {
    private final ResetPasswordView view;
    private final PasswordResetApi api;

    public ResetPasswordPresenter(ResetPasswordView view) {
        this.view = view;
        this.api = new PasswordResetRepository();
    }

    public void resetPassword(final String account, String password) {
        api.resetPassword(new ResetPasswordRequest(account, password))
                .compose(RxHelper.<IamBaseResponse>singleModeThread(view))
                .subscribe(new KNetObserver<IamBaseResponse>() {
                    @Override
                    public void onResult(IamBaseResponse response) {
                        if (response.getStatus() == 200) {
                            view.onResetSuccess(account);
                        } else if (response.getError() != null && response.getError().getCode() == 20034) {
                            view.needDegraded();
                        } else {
                            view.showResetError(response.getError() == null ? "" : response.getError().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showResetError(message);
                    }

                    @Override
                    public void onStart(Disposable d) {
                        disposables.add(d);
                    }
                });
    }
}
