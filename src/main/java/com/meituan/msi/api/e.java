package com.meituan.msi.api;

/**
 * The short name under which part of the code builds {@link ApiErrorInfo}: {@link #d(int)} a default error,
 * {@link #e(int)} an internal one,
 * {@link #a(Throwable)} an internal one caused by the given throwable.
 */
public class e extends ApiErrorInfo {
    public e(int code, int type) {
        super(code, type);
    }

    public static e d(int code) {
        return new e(code, TYPE_DEFAULT);
    }

    public static e e(int code) {
        return new e(code, TYPE_INTERNAL);
    }

    public static e a(Throwable cause) {
        e error = new e(ApiResponse.NOT_IMPLEMENT, TYPE_INTERNAL);
        error.cause = cause;
        return error;
    }
}
