package com.meituan.msi.api;

/**
 * The short name under which part of the code builds {@link ApiErrorInfo}: {@link #b(int)} a default error.
 */
public class p extends ApiErrorInfo {
    public p(int code, int type) {
        super(code, type);
    }

    public static p b(int code) {
        return new p(code, TYPE_DEFAULT);
    }
}
