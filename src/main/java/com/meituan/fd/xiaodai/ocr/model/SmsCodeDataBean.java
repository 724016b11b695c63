/*
 * Groups three values, a captcha URL, a request code and a boolean result, each read and written
 * through its own getter and setter with no validation; @Keep stops code shrinkers from removing
 * or renaming them.
 */
package com.meituan.fd.xiaodai.ocr.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class SmsCodeDataBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SmsCodeDataBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2cbf1efb89bf9be683899983506a38a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2cbf1efb89bf9be683899983506a38a6", new Class[0], Void.TYPE);
        }
    }

    /**
     * Both strings start as null and result as false, so a reader of an instance whose setters
     * were never called must handle those defaults.
     */
    private String captchaUrl;

    private String requestCode;

    private boolean result;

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
