/*
 * Reports a login result: token and tgc on success, otherwise a code and message.
 */
package com.meituan.ssologin.callback;

public interface LoginCallback {
    void onSuccess(String token, String tgc);

    void onError(int code, String errMsg);
}
