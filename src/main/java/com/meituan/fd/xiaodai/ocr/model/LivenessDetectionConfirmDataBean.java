/*
 * Holds a single boolean result, false until setRealNameResult is called, behind a plain getter
 * and setter; @Keep tells code shrinkers to leave the class and its members unchanged.
 */
package com.meituan.fd.xiaodai.ocr.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class LivenessDetectionConfirmDataBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean realNameResult;

    /**
     * The constructor only consults PatchProxy and sets nothing, so the field keeps its default of
     * false.
     */
    public LivenessDetectionConfirmDataBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f12c67e132b6d9f810d218dd9a90b3f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f12c67e132b6d9f810d218dd9a90b3f6", new Class[0], Void.TYPE);
        }
    }

    public boolean isRealNameResult() {
        return realNameResult;
    }

    public void setRealNameResult(boolean realNameResult) {
        this.realNameResult = realNameResult;
    }
}
