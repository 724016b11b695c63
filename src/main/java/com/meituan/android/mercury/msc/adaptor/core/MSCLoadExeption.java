package com.meituan.android.mercury.msc.adaptor.core;

/**
 * A failed load of an MSC package: the error code of the failure and its message.
 */
public class MSCLoadExeption extends Exception {

    private final int errCode;

    public MSCLoadExeption(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public MSCLoadExeption(int errCode, String message, Throwable cause) {
        super(message, cause);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
