/*
 * Carries one boolean outcome through getResult and setResult; a new instance starts with result
 * false because the constructor only consults PatchProxy.
 */
package com.meituan.fd.xiaodai.ocr.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class IdCardTwoElementBean {
    /**
     * Shared hook consulted by PatchProxy.isSupport; when it reports a redirect,
     * PatchProxy.accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    private boolean result;


    public IdCardTwoElementBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d412f928eeecd64fc4c05dad778db3c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d412f928eeecd64fc4c05dad778db3c5", new Class[0], Void.TYPE);
        }
    }
}
