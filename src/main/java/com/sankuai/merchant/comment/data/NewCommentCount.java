/*
 * Carries counts of new comments split into mtCount and dpCount, read from the lowercase keys
 * "mtcount" and "dpcount". Without the annotations, Gson would look for "mtCount" and "dpCount"
 * and leave both values at 0.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class NewCommentCount {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("mtcount")
    private int mtCount;

    @SerializedName("dpcount")
    private int dpCount;

    static {
        b.a("71331eddecd89315a802323dcab84b1c");
    }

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
