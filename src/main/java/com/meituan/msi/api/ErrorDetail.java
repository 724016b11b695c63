package com.meituan.msi.api;

/**
 * An error of an API call given by its level ({@link IError.ErrLevel}) and number.
 */
public class ErrorDetail implements IError {
    private final int errorLevel;
    private final int errno;

    public ErrorDetail(int errorLevel, int errno) {
        this.errorLevel = errorLevel;
        this.errno = errno;
    }

    @Override
    public int getErrno() {
        return errno;
    }

    @Override
    public int getErrorLevel() {
        return errorLevel;
    }
}
