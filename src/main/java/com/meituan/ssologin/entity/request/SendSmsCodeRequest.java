/*
 * Holds a mobile number, an account and a risk context for an SMS-code request. The constructor
 * fills all three unless a loaded patch handles construction, and each setter can replace its
 * value afterwards.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

public class SendSmsCodeRequest {
    /**
     * This field is static and shared by every instance. Each constructor call reads it once into
     * a local, so both PatchProxy calls get the same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mobile;
    private String account;
    private RiskRuleLoginContext context;

    static {
        b.a("819bf26d2f094e6793f15e873534fa48");
    }

    /**
     * This constructor takes mobile before account, the reverse of SmsLoginRequest, so callers
     * moving between the two must swap those arguments.
     */
    public SendSmsCodeRequest(String mobile, String account, RiskRuleLoginContext context) {
        Object[] os = {mobile, account, context};
        ChangeQuickRedirect changeQuickRedirect = SendSmsCodeRequest.changeQuickRedirect;
        // Hot-patch hook: a loaded patch may replace this constructor's body
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "07811960ca93eed3a0b937f49d65ddbc",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "07811960ca93eed3a0b937f49d65ddbc");
            return;
        }
        this.mobile = mobile;
        this.account = account;
        this.context = context;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public RiskRuleLoginContext getContext() {
        return this.context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
