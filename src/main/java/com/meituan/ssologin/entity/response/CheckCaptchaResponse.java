package com.meituan.ssologin.entity.response;

/**
 * The login server's reply to a captcha answer: a code (200 = right) and a message.
 */
public class CheckCaptchaResponse {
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
