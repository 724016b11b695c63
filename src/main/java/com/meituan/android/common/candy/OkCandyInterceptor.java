/*
 * Keeps the Ok interceptor under the old candy package by extending the mtguard OkCandyInterceptor
 * with the same Context. The PatchProxy check is its only addition.
 */
package com.meituan.android.common.candy;

import android.content.Context;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class OkCandyInterceptor extends com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.OkCandyInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResources.register("fc07dec3da866c997cda73a4fd0cd94b");
    }

    public OkCandyInterceptor(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The parent is fully built before this check, so a patch cannot skip its setup.
        if (PatchProxy.isSupport(args, this, redirect, 358387)) {
            PatchProxy.accessDispatch(args, this, redirect, 358387);
        }
    }
}
