package com.meituan.android.recce.exception;

/** A failure of a Recce instance, with the code of what failed. */
public class RecceException extends Exception {

    public static final int INIT_SO_FAILED = 1;
    public static final int INIT_HOST_FAILED = 2;
    public static final int RECCE_CONTEXT_ERROR = 3;
    public static final int OFFLINE_RESOURCE_FAILED = 4;
    public static final int RECCE_SO_UN_AVAILABLE = 5;

    private final int code;

    public RecceException(int code, Throwable cause) {
        super(cause == null ? "recce error " + code : cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
