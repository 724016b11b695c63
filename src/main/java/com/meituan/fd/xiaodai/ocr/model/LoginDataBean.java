/*
 * Carries a boolean result and a string token through getters and setters, with no checks on
 * either value; @Keep stops code shrinkers from removing or renaming the class or its members.
 */
package com.meituan.fd.xiaodai.ocr.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class LoginDataBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginDataBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eff92167a867e073a367e45f978f2fa9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eff92167a867e073a367e45f978f2fa9", new Class[0], Void.TYPE);
        }
    }

    private boolean result;

    /**
     * Stays null until setFdToken is called; the setter stores whatever it is given, null
     * included.
     */
    private String fdToken;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getFdToken() {
        return fdToken;
    }

    public void setFdToken(String fdToken) {
        this.fdToken = fdToken;
    }
}
