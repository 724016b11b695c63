/*
 * Stand-in for the Honor push SDK (com.hihonor.push.sdk), which is not served: the error a push
 * call fails with, carrying the SDK's error code.
 */
package com.hihonor.push.sdk.common.data;

public class ApiException extends Exception {
    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
