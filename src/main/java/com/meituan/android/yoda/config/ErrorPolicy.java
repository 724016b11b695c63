package com.meituan.android.yoda.config;

import com.meituan.android.yoda.retrofit.Error;

/**
 * How a page treats an error. A network failure leaves the page as it is, to be tried again (a
 * refresh). Local failures (negative codes: bad parameters, an internal error) can't be mended by
 * trying again: they end the verification. Any other code is the server's answer to one attempt
 * and is shown on the page.
 */
public final class ErrorPolicy {

    private ErrorPolicy() {
    }

    public static boolean isNetworkError(Error error) {
        return error != null && (error.code == Error.NETWORK_ERROR_CODE || error.model == Error.MODEL_NETWORK);
    }

    public static boolean isRefreshError(int code) {
        return code == Error.NETWORK_ERROR_CODE;
    }

    public static boolean isFatal(int code) {
        return code < 0;
    }

    public static boolean isFatalCode(int code) {
        return isFatal(code);
    }

    public static boolean isTerminalError(int code) {
        return isFatal(code);
    }

    /** Whether the error ends the verification of requestCode. */
    public static boolean isBlockingError(int code, String requestCode) {
        return isFatal(code);
    }
}
