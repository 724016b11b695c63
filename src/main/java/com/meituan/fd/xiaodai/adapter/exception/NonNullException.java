package com.meituan.fd.xiaodai.adapter.exception;

/**
 * Thrown when a required part of the loan SDK's adapter is not given.
 */
public class NonNullException extends RuntimeException {
    public NonNullException(String message) {
        super(message);
    }
}
