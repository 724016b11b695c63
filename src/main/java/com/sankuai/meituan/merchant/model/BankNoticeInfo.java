package com.sankuai.meituan.merchant.model;

/**
 * The bank cards bound to the account, and the page that manages them.
 */
public class BankNoticeInfo {
    private String bankCount;
    private String redirectUrl;

    public String getBankCount() {
        return bankCount;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
