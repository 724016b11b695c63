package com.meituan.msc.common.exception;

/**
 * An unchecked exception that records no stack trace: it is thrown to carry a message and a cause where the
 * place it was thrown from tells nothing, so filling in the stack would only cost time.
 */
public class NoStackRuntimeException extends RuntimeException {

    public NoStackRuntimeException(String message) {
        super(message);
    }

    public NoStackRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
