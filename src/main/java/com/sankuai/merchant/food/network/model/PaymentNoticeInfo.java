/*
 * Carries a payment notice: a pay type, a redirect URL and an integer status, with the pay type
 * read by Gson from the JSON key paytype.
 */
package com.sankuai.merchant.food.network.model;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class PaymentNoticeInfo {
    @SerializedName("paytype")
    private String payType;
    private String redirectUrl;
    /**
     * An int, so it is 0 until set, which a caller cannot tell apart from an explicit 0.
     */
    private int status;

    public String getPayType() {
        return payType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
