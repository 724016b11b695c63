/*
 * Keeps the Retrofit interceptor under the old candy package by extending the mtguard
 * MtRetrofitInterceptor and passing the Context straight to it; the PatchProxy check is its only
 * addition.
 */
package com.meituan.android.common.candy;

import android.content.Context;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class MtRetrofitInterceptor extends com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.MtRetrofitInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResources.register("dd3a83ae2ecc3f6931833fee08885249");
    }

    public MtRetrofitInterceptor(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Because super(context) has already returned, a patch here cannot stop the parent from
        // being built.
        if (PatchProxy.isSupport(args, this, redirect, 10811142)) {
            PatchProxy.accessDispatch(args, this, redirect, 10811142);
        }
    }
}
