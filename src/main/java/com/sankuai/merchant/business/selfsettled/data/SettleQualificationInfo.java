/*
 * Groups one qualification submission: a responder, a license, the audit status, reject info, a
 * submit flag and a hint. responder and license start as fresh empty objects, so their getters
 * return null only if a setter passed null. reject and hint start null. checkInfoIsEmpty combines
 * the hint and reject checks, treating a null object as empty.
 */
package com.sankuai.merchant.business.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.selfsettled.data.SettleHint;

@Keep
public class SettleQualificationInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced wholesale by setResponder; the default instance is not merged with the new one.
     */
    private SettleResponderInfo responder = new SettleResponderInfo();

    private SettleLicenseInfo license = new SettleLicenseInfo();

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

    private int auditStatus;
    /**
     * Null by default, which checkRejectIsEmpty counts as empty.
     */
    private SettleRejectInfo reject;

    private int isSubmit;
    public int getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }


    private SettleHint hint;

    public SettleHint getHint() {
            return hint;
    }

    public void setHint(SettleHint hint) {
            this.hint = hint;
    }

    public boolean checkInfoIsEmpty() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18433)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18433);
        }
        // The && skips the reject check when the hint is not empty. For example, a null hint plus
        // a reject with a title but an empty reasonDetail gives true.
        return checkHintIsEmpty() && checkRejectIsEmpty();
    }

    public boolean checkHintIsEmpty() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18434)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18434);
        }
        // A null hint counts as empty; otherwise SettleHint decides.
        return hint == null ? true : hint.isEmpty();
    }

    public boolean checkRejectIsEmpty() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18435)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18435);
        }
        // A null reject counts as empty; otherwise SettleRejectInfo.isEmpty decides, and it
        // reports empty when either field is empty.
        return reject == null ? true : reject.isEmpty();
    }
}
