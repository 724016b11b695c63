package com.sankuai.meituan.merchant.model;

/**
 * The bank cards bound to the account, and the page that manages them.
 */
public class BankNoticeInfo {
    private String bankCount;
    private String redirectUrl;
    private int hasBankCard;

    public String getBankCount() {
        return bankCount;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    /** 1 when the account has a bank card bound. */
    public int getHasBankCard() {
        return hasBankCard;
    }
}
