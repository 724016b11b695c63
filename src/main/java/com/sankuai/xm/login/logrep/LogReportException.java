package com.sankuai.xm.login.logrep;

/**
 * Failure of the log report service, with a code (e.g. 3: the service was not created). Unchecked,
 * so callers that expect the service to exist need not catch it.
 */
public class LogReportException extends RuntimeException {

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
