package com.sankuai.meituan.merchant.model.comment;

import com.sankuai.meituan.merchant.network.NoProGuard;

import unnamed.fy;

@NoProGuard
public class NewCommentCount {
    @fy(a = "mtcount")
    private int mtCount;
    @fy(a = "dpcount")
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
