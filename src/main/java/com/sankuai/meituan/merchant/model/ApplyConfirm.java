package com.sankuai.meituan.merchant.model;

/**
 * The answer to confirming a deal to go online, with the day it starts.
 */
public class ApplyConfirm {
    private boolean result;
    private String msg;
    private String dealBeginTime;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getDealBeginTime() {
        return dealBeginTime;
    }
}
