package com.sankuai.xm.login.logrep;

/**
 * Failure of the log report service, with a code (e.g. 3: the service was not created).
 */
public class LogReportException extends Exception {

    private final int mCode;

    public LogReportException(int code, String message) {
        super(message);
        mCode = code;
    }

    public LogReportException(int code, String message, Throwable cause) {
        super(message, cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
