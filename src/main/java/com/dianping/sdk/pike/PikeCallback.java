/*
 * Callback that receives either a custom message string or an error code with a message.
 */
package com.dianping.sdk.pike;

public interface PikeCallback {
    void onMessage(String customMessage);

    void onError(int errorCode, String errorMessage);
}
