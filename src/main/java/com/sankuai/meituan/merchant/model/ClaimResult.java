package com.sankuai.meituan.merchant.model;

/**
 * The answer to claiming a shop, and the page to go on with when it succeeded.
 */
public class ClaimResult {
    private boolean result;
    private String redirectUrl;

    public boolean isResult() {
        return result;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
