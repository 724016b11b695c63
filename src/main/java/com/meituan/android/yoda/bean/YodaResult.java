package com.meituan.android.yoda.bean;

import android.support.annotation.Keep;

import com.meituan.android.yoda.retrofit.Error;

import java.util.Map;

/**
 * Reply of the verification server: status 1 with its data (prompt, action, type, ...), or
 * status 0 with an error.
 */
@Keep
public class YodaResult {
    public int status;
    public Map<String, Object> data;
    public Error error;

    @Override
    public String toString() {
        return "YodaResult{status=" + status + ", data=" + data + ", error=" + error + "}";
    }
}
