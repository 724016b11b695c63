package com.meituan.ssologin.entity.response;

/**
 * The IAM reply with an image captcha (Base64 image data).
 */
public class IamImgCaptchaResponse extends IamBaseResponse {
    private CaptchaData data;

    public CaptchaData getData() {
        return data;
    }

    public void setData(CaptchaData data) {
        this.data = data;
    }
}
