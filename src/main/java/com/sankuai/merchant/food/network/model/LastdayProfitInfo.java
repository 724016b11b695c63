/*
 * Carries a profit figure for the previous day together with a boolean result flag, and implements
 * Serializable so it can go through Java object serialization.
 */
package com.sankuai.merchant.food.network.model;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;

/**
 * @Description 昨日利润对象
 */
@NoProGuard
public class LastdayProfitInfo implements Serializable {

    /**
     * Gson fills this from the all-lowercase JSON key lastdayprofit rather than from the field
     * name.
     */
    @SerializedName("lastdayprofit")
    private String lastdayProfit;
    /**
     * A primitive, so it reads false until set.
     */
    private boolean result;

    public String getLastdayProfit() {
        return lastdayProfit;
    }

    public boolean isResult() {
        return result;
    }

    public void setLastdayProfit(String lastdayProfit) {
        this.lastdayProfit = lastdayProfit;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
