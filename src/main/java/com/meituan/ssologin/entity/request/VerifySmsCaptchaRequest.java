/*
 * Carries an SMS-code verification. The constructor fills the account, mobile number, code and
 * risk context. The authStyle, clientId and tgc fields start null and stay null until their
 * setters are called.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

public class VerifySmsCaptchaRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field and the next two are not touched by the constructor, so each stays null until its
     * setter runs.
     */
    private String authStyle;
    private String clientId;
    private String tgc;
    private String account;
    private String mobile;
    private String smsCode;
    private RiskRuleLoginContext context;

    static {
        b.a("7d8c922c28e327478989875db16795b0");
    }

    /**
     * The argument order matches SmsLoginRequest. If construction is handled by a patch, the four
     * assignments below are skipped and every field stays null unless the patch sets it.
     */
    public VerifySmsCaptchaRequest(String account, String mobile, String smsCode, RiskRuleLoginContext context) {
        Object[] os = {account, mobile, smsCode, context};
        ChangeQuickRedirect changeQuickRedirect = VerifySmsCaptchaRequest.changeQuickRedirect;
        // Hot-patch hook: a loaded patch may replace this constructor's body
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "bada439f74d9b01b12a1ffbbfb16675f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "bada439f74d9b01b12a1ffbbfb16675f");
            return;
        }
        this.account = account;
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.context = context;
    }

    public String getAuthStyle() {
        return authStyle;
    }

    /**
     * Like every setter here, this stores the value as given with no check, so passing null clears
     * the field.
     */
    public void setAuthStyle(String authStyle) {
        this.authStyle = authStyle;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTgc() {
        return tgc;
    }

    public void setTgc(String tgc) {
        this.tgc = tgc;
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
