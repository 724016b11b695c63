/*
 * Gathers the qualification state for settling: audit status, a submit flag, licence and responder
 * data with their cover objects, verify data, a hint and a reject notice. The constructor gives
 * license and responder fresh empty objects and leaves verify, hint and reject null. The check
 * methods therefore treat a missing hint or reject as empty. checkInfoIsEmpty combines
 * checkHintIsEmpty and checkRejectIsEmpty, and each of these first defers to PatchProxy when a
 * patch is present.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class SettleQualificationInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int auditStatus;
    public SettleHint hint;
    public int isSubmit;
    public SettleLicenseInfo license;
    public LicenseCover licenseCover;
    public SettleRejectInfo reject;
    public SettleResponderInfo responder;
    public ResponderCover responderCover;
    public SettleVerifyInfo verify;

    static {
        a.c(2941037871429490632L);
    }

    public SettleQualificationInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // On a patch, the return skips the body, so license and responder are left null instead of
        // holding fresh objects.
        if (PatchProxy.isSupport(args, this, redirect, 13546272)) {
            PatchProxy.accessDispatch(args, this, redirect, 13546272);
            return;
        }
        // verify starts null while responder and license get new instances. getLicense and
        // getResponder therefore return non-null objects until something stores null in those
        // fields.
        this.verify = null;
        this.responder = new SettleResponderInfo();
        this.license = new SettleLicenseInfo();
    }

    public boolean checkHintIsEmpty() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10564378)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 10564378);
        }
        // The field is read into a local once, so the null test and the isEmpty call look at the
        // same reference.
        SettleHint settleHint = this.hint;
        return settleHint == null || settleHint.isEmpty();
    }

    public boolean checkInfoIsEmpty() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8712499)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 8712499);
        }
        // Returns true only when both parts are empty. For example, a null hint together with a
        // reject that SettleRejectInfo.isEmpty reports as filled gives true && false, which is
        // false. If the hint is not empty, checkRejectIsEmpty is never called.
        return checkHintIsEmpty() && checkRejectIsEmpty();
    }

    public boolean checkRejectIsEmpty() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10750706)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 10750706);
        }
        SettleRejectInfo settleRejectInfo = this.reject;
        // A null reject counts as empty, so a freshly built object with no reject set passes this
        // check.
        return settleRejectInfo == null || settleRejectInfo.isEmpty();
    }

    public int getAuditStatus() {
        return this.auditStatus;
    }

    public SettleHint getHint() {
        return this.hint;
    }

    public int getIsSubmit() {
        return this.isSubmit;
    }

    public SettleLicenseInfo getLicense() {
        return this.license;
    }

    public LicenseCover getLicenseCover() {
        return this.licenseCover;
    }

    public SettleRejectInfo getReject() {
        return this.reject;
    }

    public SettleResponderInfo getResponder() {
        return this.responder;
    }

    public ResponderCover getResponderCover() {
        return this.responderCover;
    }

    public SettleVerifyInfo getVerify() {
        return this.verify;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setHint(SettleHint settleHint) {
        this.hint = settleHint;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    public void setLicense(SettleLicenseInfo settleLicenseInfo) {
        this.license = settleLicenseInfo;
    }

    public void setLicenseCover(LicenseCover licenseCover) {
        this.licenseCover = licenseCover;
    }

    public void setReject(SettleRejectInfo settleRejectInfo) {
        this.reject = settleRejectInfo;
    }

    public void setResponder(SettleResponderInfo settleResponderInfo) {
        this.responder = settleResponderInfo;
    }

    public void setResponderCover(ResponderCover responderCover) {
        this.responderCover = responderCover;
    }

    public void setVerify(SettleVerifyInfo settleVerifyInfo) {
        this.verify = settleVerifyInfo;
    }
}
