/*
 * Holds a login response: a boolean result and a String fdToken, each with a getter and setter.
 * @Keep keeps the class and its members through code shrinking, so they can still be found by name
 * at runtime.
 */
package com.meituan.fd.xiaodai.login.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class LoginDataBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean result;

    private String fdToken;

    /**
     * The only work is the PatchProxy check, so result starts as false and fdToken as null until
     * the setters run.
     */
    public LoginDataBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "735526f6121becf59d7e0c6c9da3cb3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "735526f6121becf59d7e0c6c9da3cb3f", new Class[0], Void.TYPE);
        }
    }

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
