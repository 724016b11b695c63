/*
 * Carries an account, a mobile number, an SMS code and a risk context. All four come in through
 * the constructor, and each has a plain getter and setter. Nothing is checked, so null or empty
 * values are stored as given.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * 短信登录请求信息
 */
public class SmsLoginRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String account;
    private String mobile;
    private String smsCode;
    private RiskRuleLoginContext context;

    static {
        b.a("99fa92460ef24711b06f7a5e8dee758a");
    }

    /**
     * The argument order is account, mobile, smsCode, context, and the os array below keeps that
     * same order so a patch sees the arguments as declared.
     */
    public SmsLoginRequest(String account, String mobile, String smsCode, RiskRuleLoginContext context) {
        Object[] os = {account, mobile, smsCode, context};
        ChangeQuickRedirect changeQuickRedirect = SmsLoginRequest.changeQuickRedirect;
        // Hot-patch hook: a loaded patch may replace this constructor's body
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c99d1f7b8cbb47fd46579a5674fec9f7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "c99d1f7b8cbb47fd46579a5674fec9f7");
            // When the patch path is taken, this return skips the assignments below, so every
            // field stays null unless the patch sets it.
            return;
        }
        this.account = account;
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.context = context;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
