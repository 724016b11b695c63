package com.sankuai.meituan.merchant.model;

/**
 * The message of removing an unavailable date from a deal.
 */
public class DelUnavaiResult {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
