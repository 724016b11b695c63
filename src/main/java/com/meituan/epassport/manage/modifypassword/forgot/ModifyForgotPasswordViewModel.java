/*
 * Holds the phone, code and step index that the forgot-password fragments share through the host
 * activity's static accessors. A ViewModel instance outlives configuration changes, so these
 * values survive fragment recreation; unset strings read as null and the index as 0.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.arch.lifecycle.ViewModel;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class ModifyForgotPasswordViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public String phone;
    public int stepIndex;

    static {
        Paladin.register(-1014560157968237734L);
    }

    public int getStepIndex() {
        return this.stepIndex;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getCode() {
        return this.code;
    }

    public void setPhone(String str) {
        this.phone = str;
    }

    public void setStepIndex(int i) {
        this.stepIndex = i;
    }

    public void setCode(String str) {
        this.code = str;
    }
}
