/*
 * Bridge response bean that wraps preloaded data as a single string. The constructor stores the
 * value unless a PatchProxy redirect accepts the call, in which case the redirect's dispatch runs
 * instead and the field is left unset.
 */
package com.meituan.android.ptcommonim.bridge.bean;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class PreloadDataResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5257400806984370518L);
    }

    public String preloadData;

    public PreloadDataResponse(String preloadData) {
        Object[] args = {preloadData};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15493084)) {
            PatchProxy.accessDispatch(args, this, redirect, 15493084);
            return;
        }
        this.preloadData = preloadData;
    }
}
