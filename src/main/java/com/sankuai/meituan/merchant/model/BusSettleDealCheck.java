package com.sankuai.meituan.merchant.model;

/**
 * Whether the new merchant's first deal has been checked.
 */
public class BusSettleDealCheck {
    private boolean dealCheck;

    public boolean isDealCheck() {
        return dealCheck;
    }
}
