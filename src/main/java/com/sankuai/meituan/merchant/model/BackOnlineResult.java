package com.sankuai.meituan.merchant.model;

/**
 * The result code of putting a deal back online.
 */
public class BackOnlineResult {
    private int result;

    public int getResult() {
        return result;
    }
}
