/*
 * Plain holder for an account's cancellation record: an int status plus string account type,
 * operation time, effective time and reason. Each value is a public field with a matching getter
 * and setter, and nothing is parsed or checked, so the times stay in whatever string form they
 * were set with.
 */
package com.sankuai.merchant.user.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class AccountCancelStatus {
    /**
     * Hook field read by the PatchProxy pattern used in sibling classes; no method in this class
     * uses it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5311502961874198974L);
    }

    // 注销状态
    public int accountStatus;

    // 账号类型
    public String accountType;

    // 注销时间
    public String operateTime;

    // 生效时间
    public String effectiveTime;

    // 注销原因
    public String cancelReason;

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }
}
