/*
 * Bean that carries a single token string, set once through the constructor.
 */
package com.meituan.android.mrn.msi.api.nestedscroll.bean;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class NestedScrollTokenBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-6210469843053922137L);
    }

    public String token;
    
    public NestedScrollTokenBean(String token) {
        Object[] args = {token};
        ChangeQuickRedirect redirect = NestedScrollTokenBean.changeQuickRedirect;
        // When PatchProxy.isSupport accepts the redirect, the constructor returns early and token
        // stays null.
        if (PatchProxy.isSupport(args, this, redirect, 220766)) {
            PatchProxy.accessDispatch(args, this, redirect, 220766);
            return;
        }
        this.token = token;
    }
}
