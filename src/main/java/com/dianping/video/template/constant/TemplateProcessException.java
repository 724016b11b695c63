/*
 * Runtime exception that carries an integer error code and may wrap another throwable. toTaskState
 * turns it into a ProcessResult whose message is this exception's toString text, so a wrapped
 * cause's full stack trace goes into the result, not just its message.
 */
package com.dianping.video.template.constant;

import unnamed.ProcessResult;
import unnamed.ThrowableUtils;

public class TemplateProcessException extends RuntimeException {
    public int errorCode; // 错误码
    public Throwable delegateThrowable;

    public TemplateProcessException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public TemplateProcessException(int errorCode, Throwable cause) {
        // The message is read from cause, so a null cause throws NullPointerException here before
        // any field is set.
        super(cause.getMessage());
        this.errorCode = errorCode;
        this.delegateThrowable = cause;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ProcessResult toTaskState() {
        return new ProcessResult(errorCode, toString());
    }

    @Override
    public String toString() {
        // Without a wrapped cause only the message is shown, since there is no stack trace to add.
        if (this.delegateThrowable == null) {
            return "TemplateProcessException{" +
                    "errorCode=" + errorCode +
                    ", errorMsg=" + super.getMessage() +
                    "}";
        } else {
            return "TemplateProcessException{" +
            "errorCode=" + errorCode +
            ", delegateException=" + ThrowableUtils.stackTraceToString(this.delegateThrowable) +
            "}";
        }
    }
}
