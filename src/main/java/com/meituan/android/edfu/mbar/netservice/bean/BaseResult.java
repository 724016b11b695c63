package com.meituan.android.edfu.mbar.netservice.bean;

import android.support.annotation.Keep;

/**
 * The scan service's answer: a code (0 for success), a message and the recognition result.
 */
@Keep
public class BaseResult<T> {
    public int code;

    public String message;

    public T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
