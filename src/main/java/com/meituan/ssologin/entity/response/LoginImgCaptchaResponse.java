package com.meituan.ssologin.entity.response;

/**
 * The login server's reply with an image captcha: a code (200 on success), a message and the image.
 */
public class LoginImgCaptchaResponse {
    private int code;
    private String msg;
    private CaptchaData data;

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

    public CaptchaData getData() {
        return data;
    }

    public void setData(CaptchaData data) {
        this.data = data;
    }
}
