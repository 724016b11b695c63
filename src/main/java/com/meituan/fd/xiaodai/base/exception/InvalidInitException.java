package com.meituan.fd.xiaodai.base.exception;

/**
 * Thrown when a helper of the loan SDK is used before it is initialised.
 */
public class InvalidInitException extends RuntimeException {
    public InvalidInitException(String message) {
        super(message);
    }
}
