package com.sankuai.meituan.merchant.model;

/**
 * Yesterday's income of the account, as text; result tells whether there is one to show.
 */
public class LastdayProfitInfo {
    private boolean result;
    private String lastdayProfit;

    public boolean isResult() {
        return result;
    }

    public String getLastdayProfit() {
        return lastdayProfit;
    }
}
