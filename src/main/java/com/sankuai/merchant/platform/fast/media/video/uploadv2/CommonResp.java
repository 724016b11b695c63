package com.sankuai.merchant.platform.fast.media.video.uploadv2;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * The status part of a gateway reply: code 200 means success, msg says why not.
 */
@Keep
public class CommonResp implements Serializable {
    private int code;
    private String msg;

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

    @Override
    public String toString() {
        return "CommonResp{code=" + code + ", msg='" + msg + "'}";
    }
}
