/*
 * Carries the details of one verification step: a verify type and a request code as strings, plus
 * a secondVerify flag. DataBaseModel holds one, so any response model that extends it can carry
 * it.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.io.Serializable;

@Keep
public class NeedVerify implements Serializable {
    static {
        b.a("a20f3b117cb3327919567dc6772a8192");
    }
    /**
     * 单次登录验证方式
     */
    private String verifyType;

    /**
     * 验证请求码
     */
    private String verifyRequestCode;

    /**
     * 是否为安全验证
     */
    private boolean secondVerify;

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

    /**
     * false unless set, like every boolean field in these models.
     */
    public boolean isSecondVerify() {
        return secondVerify;
    }

    public void setSecondVerify(boolean secondVerify) {
        this.secondVerify = secondVerify;
    }
}
