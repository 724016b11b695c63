/*
 * A bean holding two new-comment counts that Gson fills from lowercase JSON keys; each is 0 if its
 * key is missing.
 */
package com.sankuai.meituan.merchant.model.comment;

import com.sankuai.meituan.merchant.network.NoProGuard;

import com.google.gson.annotations.SerializedName;

@NoProGuard
public class NewCommentCount {
    /**
     * The JSON keys are "mtcount" and "dpcount", not the camel-case field names.
     */
    @SerializedName("mtcount")
    private int mtCount;
    @SerializedName("dpcount")
    private int dpCount;

    public int getMtCount() {
        return mtCount;
    }

    public void setMtCount(int mtCount) {
        this.mtCount = mtCount;
    }

    public int getDpCount() {
        return dpCount;
    }

    public void setDpCount(int dpCount) {
        this.dpCount = dpCount;
    }
}
