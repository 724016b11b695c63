/*
 * Callbacks for success, an int error code, an account and a mobile to verify.
 */
package com.meituan.epassport.base;

public interface NoSecretLoginListener {
    void onSuccess(String review);

    void onError(int errorCode);

    void onAccount(String account);

    void onVerify(String mobile);
}
