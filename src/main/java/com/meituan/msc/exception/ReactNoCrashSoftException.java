package com.meituan.msc.exception;

/**
 * An error that is logged as a soft exception and never crashes the app.
 */
public class ReactNoCrashSoftException extends RuntimeException {
    public ReactNoCrashSoftException(String message) {
        super(message);
    }

    public ReactNoCrashSoftException(Throwable cause) {
        super(cause);
    }
}
