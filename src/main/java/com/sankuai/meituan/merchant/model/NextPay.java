package com.sankuai.meituan.merchant.model;

/**
 * One coming payout: when, and what for.
 */
public class NextPay {
    private String time;
    private String title;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
