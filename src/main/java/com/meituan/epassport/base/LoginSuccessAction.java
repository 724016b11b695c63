/*
 * Rx success callback for no-secret login that passes the response, with its account and listener,
 * to EPassportManager.onNoSecretLoginSuccess.
 */
package com.meituan.epassport.base;

import com.meituan.epassport.base.network.LoginCallback;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NoSecretDataModel;

import rx.functions.Action1;

public final class LoginSuccessAction implements Action1<EPassportApiResponse<NoSecretDataModel>> {
    /**
     * The requested account, kept because the response handler stores it after the token model.
     */
    private final String account;
    private final LoginCallback listener;


    public LoginSuccessAction(String account, LoginCallback listener) {
        this.account = account;
        this.listener = listener;
    }

    @Override
    public void call(final EPassportApiResponse<NoSecretDataModel> value) {
        EPassportManager.onNoSecretLoginSuccess(account, listener, value);
    }
}
