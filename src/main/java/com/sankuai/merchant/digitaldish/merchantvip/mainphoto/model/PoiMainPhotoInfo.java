/*
 * Carries a POI's main-photo state: a status code, the photo URL, a rejection reason, a
 * description text for the checking state and a detail-conditions URL, each behind a plain getter
 * and setter.
 */
package com.sankuai.merchant.digitaldish.merchantvip.mainphoto.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class PoiMainPhotoInfo {
    /**
     * Values for status; note that IN_REVIEW is 1 and REVIEW_FAILED is 2, unlike their declaration
     * order.
     */
    public static final int STATUS_NO_PHOTO = -1;
    public static final int STATUS_PASS = 0;
    public static final int STATUS_REVIEW_FAILED = 2;
    public static final int STATUS_IN_REVIEW = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("f68e6cbcb94fd09792f17dd8872e0ddb");
    }
    private String onCheckingDesc;
    private String detailConditionsUrl;
    /**
     * A freshly constructed object holds 0 here, which reads as STATUS_PASS until setStatus runs.
     */
    private int status; // 状态码 -1 -> 未设置主图
    private String picUrl;
    private String rejectReason;
    public String getOnCheckingDesc() {
        return onCheckingDesc;
    }
    public void setOnCheckingDesc(String onCheckingDesc) {
        this.onCheckingDesc = onCheckingDesc;
    }
    public String getDetailConditionsUrl() {
        return detailConditionsUrl;
    }
    public void setDetailConditionsUrl(String detailConditionsUrl) {
        this.detailConditionsUrl = detailConditionsUrl;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getPicUrl() {
        return picUrl;
    }
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    public String getRejectReason() {
        return rejectReason;
    }
    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
}
