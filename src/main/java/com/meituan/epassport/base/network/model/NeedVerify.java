/*
 * Describes a verification the server asks for, through a request code, a verification type and a
 * second-verification flag. Both strings default to null and the flag defaults to false. The class
 * is held by DataBaseModel.needVerify.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class NeedVerify implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String verifyRequestCode;

    /**
     * Kept as a plain string; this class does not check its value against any fixed set.
     */
    private String verifyType;

    /**
     * False unless the server or a setter makes it true.
     */
    private boolean secondVerify;

    static {
        b.a("7c52db91b62fbb035e235af98806fd8e");
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getVerifyRequestCode() {
        return verifyRequestCode;
    }

    public void setVerifyRequestCode(String verifyRequestCode) {
        this.verifyRequestCode = verifyRequestCode;
    }

    public boolean isSecondVerify() {
        return secondVerify;
    }

    public void setSecondVerify(boolean secondVerify) {
        this.secondVerify = secondVerify;
    }
}
