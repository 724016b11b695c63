package com.sankuai.meituan.merchant.model;

/**
 * The message of cancelling a coupon verification.
 */
public class CancelVerifyResult {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
