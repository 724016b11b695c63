package com.meituan.msi.bean;

/**
 * A failed MSI API lookup or call, with the status (e.g. 400) and the MSI error code.
 */
public class ApiException extends Exception {
    public int status;
    public int errorCode;

    public ApiException(String message, int status, int errorCode) {
        super(message);
        this.status = status;
        this.errorCode = errorCode;
    }

    public ApiException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
