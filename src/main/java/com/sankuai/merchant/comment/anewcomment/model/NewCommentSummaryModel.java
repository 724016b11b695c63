/*
 * Four int counters with plain getters and setters, split by the mt and dp prefixes into a count
 * and a POI count for each. Each counter reads 0 until it is set.
 */
package com.sankuai.merchant.comment.anewcomment.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class NewCommentSummaryModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No setter checks that a value is non-negative, and nothing here relates a count to its POI
     * count.
     */
    private int mtCount;
    private int mtPoiCount;
    private int dpCount;
    private int dpPoiCount;



    public NewCommentSummaryModel(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6c409b6ac7816d4df13bca1f326b386", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6c409b6ac7816d4df13bca1f326b386", new Class[0], Void.TYPE);
        }
    }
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
