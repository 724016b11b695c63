package com.meituan.ssologin.entity.response;

/**
 * An image captcha as the server sends it: the image as Base64 text.
 */
public class CaptchaData {
    private String captcha;

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
