package com.dianping.my.model;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * The status part of a gateway answer ("resp"): its code (200 when the call succeeded) and
 * message.
 */
@Keep
public class TResponseV2 implements Serializable {
    public int code;
    public String msg;

    public TResponseV2() {
    }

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
}
