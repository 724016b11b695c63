/*
 * Reports that logout succeeded, or that it failed with an error code and message.
 */
package com.meituan.doraemon.api.account;

public interface ILogoutCallback {
    void onSuccess();

    void onFail(int errorCode, String errorMsg);
}
