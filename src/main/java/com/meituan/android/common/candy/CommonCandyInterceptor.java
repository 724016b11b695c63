/*
 * Keeps the common interceptor under the old candy package by extending the mtguard
 * CommonCandyInterceptor and passing the Context straight to it; its only extra step is the
 * PatchProxy check.
 */
package com.meituan.android.common.candy;

import android.content.Context;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class CommonCandyInterceptor extends com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.CommonCandyInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResources.register("a70c9be8004711acb422eb2ee7145fe7");
    }

    public CommonCandyInterceptor(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The parent constructor has already run here, so a dispatched patch can only add to it.
        if (PatchProxy.isSupport(args, this, redirect, 9808117)) {
            PatchProxy.accessDispatch(args, this, redirect, 9808117);
        }
    }
}
