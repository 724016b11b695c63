package com.sankuai.meituan.merchant.model;

/**
 * The promotion offered after verifying coupons: a result code and its message.
 */
public class VerifyPromotion {
    private int success;
    private String msg;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
