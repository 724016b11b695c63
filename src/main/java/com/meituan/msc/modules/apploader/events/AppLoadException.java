package com.meituan.msc.modules.apploader.events;

/**
 * A failure while loading a mini program, with the error code that load reports carry; 0 when the
 * failure came without one.
 */
public class AppLoadException extends Exception {
    private final int errorCode;

    public AppLoadException(Throwable cause) {
        this(0, cause != null ? cause.getMessage() : null, cause);
    }

    public AppLoadException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
