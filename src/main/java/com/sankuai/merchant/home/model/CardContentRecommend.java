/*
 * Wraps one string, labelUrl, with a getter and a setter that pass it through unchanged; it stays
 * null until set.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class CardContentRecommend {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String labelUrl;

    static {
        b.a("c276866fece885925537a3967fd0e95d");
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }
}
