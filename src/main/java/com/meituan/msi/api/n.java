package com.meituan.msi.api;

/**
 * An MSI error with its level and code (obfuscated name kept as its callers use it).
 */
public class n extends ErrorDetail {

    public n(int errorLevel, int errno) {
        super(errorLevel, errno);
    }

    /** A general-level error with the code. */
    public static n b(int errno) {
        return new n(ApiErrorInfo.TYPE_DEFAULT, errno);
    }
}
