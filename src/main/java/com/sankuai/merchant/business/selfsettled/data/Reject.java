/*
 * Holds a title and a reason detail. When Gson fills it as RelatedPoiInfo's nested reject, it
 * matches the field names title and reasonDetail, not the accessor names.
 */
package com.sankuai.merchant.business.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class Reject {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String reasonDetail;

    public String getmTitle() {
        return title;
    }

    public void setmTitle(String mTitle) {
        this.title = mTitle;
    }

    public String getmReasonDetai() {
        return reasonDetail;
    }

    public void setmReasonDetai(String mReasonDetai) {
        this.reasonDetail = mReasonDetai;
    }
}
