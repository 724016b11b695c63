package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTPay;

import org.json.JSONObject;

/**
 * Parameters of the pay bridge call: the trade to pay.
 */
public final class PayTitans implements InitAPIModel {
    public String tradeNo;
    public String payToken;
    /** The cashier's extra parameters, as given. */
    public String extra;

    public TTPay apiReturn;

    public PayTitans() {
    }

    public PayTitans(JSONObject json) {
        initParamWithJSON(json);
    }

    @Override
    public void initParamWithJSON(JSONObject json) {
        // Null input keeps the defaults; an absent key gives "" (or 0).
        if (json != null) {
            tradeNo = json.optString("tradeno", json.optString("tradeNo"));
            payToken = json.optString("pay_token", json.optString("payToken"));
            extra = json.optString("extra");
        }
    }
}
