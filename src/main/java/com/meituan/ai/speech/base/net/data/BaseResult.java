package com.meituan.ai.speech.base.net.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the speech services' answers: "errcode" (0 when absent) and "errmsg", and the
 * payload under "data".
 */
@Keep
public class BaseResult<T> implements IResult {
    @SerializedName("errcode")
    private int code;
    @SerializedName("errmsg")
    private String msg;
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
