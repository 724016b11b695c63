/*
 * Keeps the NV interceptor under the old candy package by extending the mtguard NVCandyInterceptor
 * with the same Context. The only extra step is the PatchProxy check.
 */
package com.meituan.android.common.candy;

import android.content.Context;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class NVCandyInterceptor extends com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.NVCandyInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResources.register("c725b416e603669830cf5ce070a14642");
    }

    public NVCandyInterceptor(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A patch runs after the parent constructor, so it can add work but cannot replace that
        // setup.
        if (PatchProxy.isSupport(args, this, redirect, 1305461)) {
            PatchProxy.accessDispatch(args, this, redirect, 1305461);
        }
    }
}
