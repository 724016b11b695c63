/*
 * Callback for login outcomes: a result string on success, or an error code and message.
 */
package com.meituan.ssologin;

public interface LoginListener
{
    void onSuccess(String result);
    void onError(int errorCode, String errorMsg);
}
