package com.meituan.msi.api;

/**
 * The short name under which part of the code builds {@link ApiErrorInfo}: {@link #a(int)} a default error.
 */
public class q extends ApiErrorInfo {
    public q(int code, int type) {
        super(code, type);
    }

    public static q a(int code) {
        return new q(code, TYPE_DEFAULT);
    }
}
