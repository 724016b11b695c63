/*
 * Plain holder for four integer counts, split into mt and dp pairs, where each pair gives a count
 * and a poi count.
 */
package com.sankuai.merchant.comment.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class NewCommentSummaryModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("66a4ef3e6807df388b68628247b6cb63");
    }

    /**
     * All four counts are primitives, so a count that was never set reads as 0 rather than null,
     * and the setters store values as given with no range checks.
     */
    private int mtCount;
    private int mtPoiCount;
    private int dpCount;
    private int dpPoiCount;

    public int getMtCount() {
        return mtCount;
    }

    public void setMtCount(int mtCount) {
        this.mtCount = mtCount;
    }

    public int getMtPoiCount() {
        return mtPoiCount;
    }

    public void setMtPoiCount(int mtPoiCount) {
        this.mtPoiCount = mtPoiCount;
    }

    public int getDpCount() {
        return dpCount;
    }

    public void setDpCount(int dpCount) {
        this.dpCount = dpCount;
    }

    public int getDpPoiCount() {
        return dpPoiCount;
    }

    public void setDpPoiCount(int dpPoiCount) {
        this.dpPoiCount = dpPoiCount;
    }
}
