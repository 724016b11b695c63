package com.sankuai.meituan.merchant.model;

/**
 * How the account is paid out, and the page that changes it.
 */
public class PaymentNoticeInfo {
    private String payType;
    private String redirectUrl;

    public String getPayType() {
        return payType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
