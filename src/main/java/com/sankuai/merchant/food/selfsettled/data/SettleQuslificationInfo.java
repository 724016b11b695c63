/*
 * Groups a responder section and a license section with a submit flag, an audit status and an
 * optional SettleRejectInfo into one qualification record.
 */
package com.sankuai.merchant.food.selfsettled.data;

import com.sankuai.merchant.selfsettled.data.SettleRejectInfo;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class SettleQuslificationInfo {
    /**
     * 认证信息
     */
    private SettleResponderInfo responder = new SettleResponderInfo();

    /**
     * 营业执照信息
     */
    private SettleLicenseInfo license = new SettleLicenseInfo();

    /**
     * isSubmit and auditStatus default to 0 and are stored as given; no values are checked here.
     */
    private int isSubmit;

    /**
     * 审核状态
     */
    private int auditStatus;

    /**
     * 审核驳回的原因和详情
     */
    private SettleRejectInfo reject;

    /**
     * Returns a non-null empty SettleResponderInfo on a fresh object because the field is
     * initialized; only setResponder(null) makes it null, and the same holds for license.
     */
    public SettleResponderInfo getResponder() {
        return responder;
    }

    public void setResponder(SettleResponderInfo responder) {
        this.responder = responder;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public SettleRejectInfo getReject() {
        return reject;
    }

    public void setReject(SettleRejectInfo reject) {
        this.reject = reject;
    }

    public SettleLicenseInfo getLicense() {
        return license;
    }

    public void setLicense(SettleLicenseInfo license) {
        this.license = license;
    }

    public int getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

}
