package com.meituan.android.edfu.cardscanner.netservice.entity;

import android.support.annotation.Keep;

/**
 * The server's answer to a verification: a code (0 for success), a message and the recognition result.
 */
@Keep
public class BaseResult<T> {
    public int code;

    public String message;

    public T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
