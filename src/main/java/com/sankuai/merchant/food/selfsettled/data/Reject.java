/*
 * Holds a rejection title and detail text in a bean whose accessors carry an m prefix: getmTitle
 * reads title, and getmReasonDetai reads reasonDetail.
 */
package com.sankuai.merchant.food.selfsettled.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * @Desc 驳回信息reject
 */
@NoProGuard
public class Reject {
    private String title;
    private String reasonDetail;

    public String getmTitle() {
        return title;
    }

    public void setmTitle(String title) {
        this.title = title;
    }

    public String getmReasonDetai() {
        return reasonDetail;
    }

    public void setmReasonDetai(String reasonDetai) {
        this.reasonDetail = reasonDetai;
    }
}
