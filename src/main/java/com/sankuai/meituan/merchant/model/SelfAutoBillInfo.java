package com.sankuai.meituan.merchant.model;

/**
 * Whether the self-service bill page is open to the account, and its address.
 */
public class SelfAutoBillInfo {
    private boolean result;
    private String redirectUrl;

    public boolean isResult() {
        return result;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
