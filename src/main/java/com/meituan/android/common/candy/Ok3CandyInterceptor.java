/*
 * Keeps the Ok3 interceptor under the old candy package by extending the mtguard
 * Ok3CandyInterceptor and handing the Context straight to it. The only extra step is the
 * PatchProxy check.
 */
package com.meituan.android.common.candy;

import android.content.Context;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class Ok3CandyInterceptor extends com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.Ok3CandyInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResources.register("8592ef450fde5b79a596d2ae5c0e7f98");
    }

    public Ok3CandyInterceptor(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // By this point super(context) has finished, so a dispatched patch only adds work after
        // it.
        if (PatchProxy.isSupport(args, this, redirect, 13459017)) {
            PatchProxy.accessDispatch(args, this, redirect, 13459017);
        }
    }
}
