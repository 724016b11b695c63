package com.meituan.android.recce.common.bridge.request.exception;

import java.io.IOException;

/**
 * A request of the Recce bridge that failed in an interceptor.
 */
public class RequestException extends IOException {

    public RequestException(String message) {
        super(message);
    }
}
