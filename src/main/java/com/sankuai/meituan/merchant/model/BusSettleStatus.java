package com.sankuai.meituan.merchant.model;

/**
 * Where a new merchant's settling-in stands (status code), why, and the page to continue on.
 */
public class BusSettleStatus {
    private int status;
    private String reason;
    private String reasonDetail;
    private String redirectUrl;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getReasonDetail() {
        return reasonDetail;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
