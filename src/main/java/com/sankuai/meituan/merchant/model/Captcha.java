package com.sankuai.meituan.merchant.model;

/**
 * The answer to a captcha request: whether the code was sent.
 */
public class Captcha {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
