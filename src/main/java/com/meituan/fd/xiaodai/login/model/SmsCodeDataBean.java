/*
 * Holds an SMS code response: captchaUrl, requestCode and a result flag, each with a getter and
 * setter. @Keep keeps it intact through code shrinking.
 */
package com.meituan.fd.xiaodai.login.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class SmsCodeDataBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until setCaptchaUrl is called, and nothing here checks that it is a well-formed
     * URL.
     */
    private String captchaUrl;

    private String requestCode;

    private boolean result;

    /**
     * When PatchProxy.isSupport accepts the call, it is also handed to accessDispatch. No return
     * follows, so construction still completes and the fields keep their defaults: null, null and
     * false.
     */
    public SmsCodeDataBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a827a01b250355e27f5496c26919348", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a827a01b250355e27f5496c26919348", new Class[0], Void.TYPE);
        }
    }

    public String getCaptchaUrl() {
        return captchaUrl;
    }

    public void setCaptchaUrl(String captchaUrl) {
        this.captchaUrl = captchaUrl;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
