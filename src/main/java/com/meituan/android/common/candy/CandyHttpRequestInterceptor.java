/*
 * Keeps the HTTP request interceptor under the old candy package by extending the mtguard
 * interceptor of the same name and passing the Context straight to it; it adds nothing beyond the
 * PatchProxy check.
 */
package com.meituan.android.common.candy;

import android.content.Context;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class CandyHttpRequestInterceptor extends com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.CandyHttpRequestInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResources.register("6ee76dfd6888454e1fa6a601cf51b47e");
    }

    public CandyHttpRequestInterceptor(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // This check runs only after super(context) has finished, so a patch can add work but
        // cannot skip the parent's construction.
        if (PatchProxy.isSupport(args, this, redirect, 2535289)) {
            PatchProxy.accessDispatch(args, this, redirect, 2535289);
        }
    }
}
