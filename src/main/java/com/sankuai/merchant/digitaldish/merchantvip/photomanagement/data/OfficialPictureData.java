/*
 * Holds one photo's review data on top of PictureData: raw audit and review status strings, a
 * description shown while checking, whether the photo can be chosen, reject reasons and a source
 * code. Each field is public and has a plain getter, and every field except auditStatus also has a
 * setter.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.platform.fast.media.pictures.PictureData;

import java.util.List;

@Keep
public class OfficialPictureData extends PictureData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(1765651135597860131L);
    }

    /**
     * Values the raw auditStatus string is expected to match; compare with equals, since an unset
     * field is null.
     */
    public static final String AUDIT_STATUS_FAIL = "FAIL";
    public static final String AUDIT_STATUS_PASS = "PASS";
    public static final String AUDIT_STATUS_CHECKING = "CHECKING";

    public String auditStatus; //审核状态   原始数据 CHECKING/FAIL/PASS  使用getAuditStatus()

    public String onCheckingDesc; //审核中描述
    public boolean choosable; //是否可选
    public String reviewStatus; //审核状态 原始数据 FAIL/PASS
    /**
     * The getter returns this same list reference, not a copy, and gives null if nothing was set.
     */
    public List<String> rejectReasonList; //拒绝理由
    /**
     * A primitive, so it reads zero when never set.
     */
    public int source; //1商家上传

    /**
     * auditStatus has no setter, so it can only be written through the public field.
     */
    public String getAuditStatus() {
        return auditStatus;
    }

    public String getOnCheckingDesc() {
        return onCheckingDesc;
    }

    public void setOnCheckingDesc(String onCheckingDesc) {
        this.onCheckingDesc = onCheckingDesc;
    }

    public boolean isChoosable() {
        return choosable;
    }

    public void setChoosable(boolean choosable) {
        this.choosable = choosable;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public List<String> getRejectReasonList() {
        return rejectReasonList;
    }

    public void setRejectReasonList(List<String> rejectReasonList) {
        this.rejectReasonList = rejectReasonList;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
