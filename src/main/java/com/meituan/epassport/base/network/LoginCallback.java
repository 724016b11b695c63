package com.meituan.epassport.base.network;

/**
 * Outcome of a sign-in made for the host app (such as the no-secret login of EPassportManager).
 */
public interface LoginCallback {

    void onSuccess();

    void onError(Throwable throwable);
}
