/*
 * Holds a title and a reason detail as strings. getmTitle and setmTitle map to title, and
 * getmReasonDetai and setmReasonDetai map to reasonDetail, with no checks on the values.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class Reject {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String reasonDetail;
    public String title;

    static {
        a.c(-4243919311005252219L);
    }

    public String getmReasonDetai() {
        return this.reasonDetail;
    }

    public String getmTitle() {
        return this.title;
    }

    public void setmReasonDetai(String reasonDetail) {
        this.reasonDetail = reasonDetail;
    }

    public void setmTitle(String title) {
        this.title = title;
    }
}
