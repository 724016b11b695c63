/*
 * Generic envelope of code, message and payload; hasData is true only for code 0 with non-null
 * data.
 */
package com.meituan.pin.loader.impl.bean;

import android.support.annotation.Keep;

@Keep
public class BaseResponse<T> {

    public int code;
    public String msg;
    public T data;

    public BaseResponse() {
    }

    public boolean hasData() {
        return code == 0 && data != null;
    }

}
