package com.sankuai.meituan.mapsdk.search.core;

/**
 * A failed map search request: the error code, a message and the reason given by the server or
 * the cause (for example 1810 or 1890 with the text of the exception that ended the request).
 */
public class MTMapException extends Exception {
    private final int code;
    private final String reason;

    public MTMapException(int code, String message, String reason) {
        super(message);
        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "MTMapException{code=" + code + ", message=" + getMessage() + ", reason=" + reason + '}';
    }
}
