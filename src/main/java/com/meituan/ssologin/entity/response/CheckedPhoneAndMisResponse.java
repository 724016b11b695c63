package com.meituan.ssologin.entity.response;

/**
 * Reply of the check that a mobile number belongs to the account: code 200 when it does, with the
 * server's message otherwise.
 */
public class CheckedPhoneAndMisResponse {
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
}
