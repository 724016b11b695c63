/*
 * Holds the second-verification state shared by the login request models: a secondVerify flag and
 * a requestCode and responseCode pair, exposed through plain accessors. Subclasses read these
 * through the getters when they build their post maps, and they inherit Serializable from this
 * class.
 */
package com.meituan.epassport.libcore.modules.loginv2.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class BaseInfoNew implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written into each subclass's post map as the text "true" or "false".
     */
    private boolean secondVerify;
    private String requestCode;
    private String responseCode;

    public boolean isSecondVerify() {
        return this.secondVerify;
    }

    public void setSecondVerify(boolean secondVerify) {
        this.secondVerify = secondVerify;
    }

    public String getRequestCode() {
        return this.requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    static {
        b.a("80b5d61c45ae79b939c33224925594be");
    }

    /**
     * Leaves secondVerify false and both codes null.
     */
    public BaseInfoNew() {
    }

    /**
     * Used by the subclasses with false and empty strings, and by the MobileInfoNew map
     * constructor with values read from the map.
     */
    public BaseInfoNew(boolean secondVerify, String requestCode, String responseCode) {
        Object[] objArr = {Byte.valueOf(secondVerify ? (byte) 1 : (byte) 0), requestCode, responseCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8e2565690c1d626bc735e5ff5eea130a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8e2565690c1d626bc735e5ff5eea130a");
            return;
        }
        this.secondVerify = secondVerify;
        this.requestCode = requestCode;
        this.responseCode = responseCode;
    }
}
