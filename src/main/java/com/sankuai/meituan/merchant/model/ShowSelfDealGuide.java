package com.sankuai.meituan.merchant.model;

/**
 * Which self-service deal guide the workbench shows (status code).
 */
public class ShowSelfDealGuide {
    private int status;

    public int getStatus() {
        return status;
    }
}
