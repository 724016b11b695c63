/*
 * Rx error callback that hands a failed no-secret login's throwable and listener to
 * EPassportManager.onNoSecretLoginError.
 */
package com.meituan.epassport.base;

import com.meituan.epassport.base.network.LoginCallback;

import rx.functions.Action1;

public final class LoginErrorAction implements Action1<Throwable> {
    /**
     * May be null; onNoSecretLoginError then does nothing.
     */
    private final LoginCallback listener;

    public LoginErrorAction(LoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public void call(Throwable throwable) {
        EPassportManager.onNoSecretLoginError(listener, throwable);
    }
}
