/*
 * Serializable record of an account cancellation. It holds an account type, a cancellation reason,
 * the effective and operate times as strings, and an integer status. Each value is reachable both
 * as a public field and through a plain getter and setter.
 */
package com.dianping.my.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class TAccountCancelInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(-9213056131350218304L);
    }

    public String accountType;
    public String cancelReason;
    public String effectiveTime;
    /**
     * accountStatus is a primitive int, so it reads 0 when it was never set, while the String
     * fields read null.
     */
    public int accountStatus;
    public String operateTime;

    public TAccountCancelInfo() {
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }
}
