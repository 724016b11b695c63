/*
 * A serializable bean with a show flag and two URL strings, filled by Gson from JSON.
 */
package com.sankuai.meituan.merchant.model.comment;

import com.sankuai.meituan.merchant.network.NoProGuard;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@NoProGuard
public class CommentIncentive implements Serializable {
    /**
     * Gson maps the lowercase JSON key "isshow" to this field, while the accessor pair is isShow
     * and setShow.
     */
    @SerializedName("isshow")
    private boolean isShow;
    private String mtUrl;
    private String dpUrl;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getMtUrl() {
        return mtUrl;
    }

    public void setMtUrl(String mtUrl) {
        this.mtUrl = mtUrl;
    }

    public String getDpUrl() {
        return dpUrl;
    }

    public void setDpUrl(String dpUrl) {
        this.dpUrl = dpUrl;
    }
}
