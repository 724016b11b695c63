package com.meituan.msc.jse.bridge;

/**
 * A view operation failed in a way that may pass when the operation runs again (the view it needs is not there
 * yet), so the queue logs it instead of failing.
 */
public class RetryableMountingLayerException extends RuntimeException {
    public RetryableMountingLayerException(String message) {
        super(message);
    }

    public RetryableMountingLayerException(String message, Throwable cause) {
        super(message, cause);
    }
}
