/*
 * Provides one lazily created IMApiServiceProvider whose get(Context) returns null for any
 * context. Its synchronized instance() first lets PatchProxy take the call when
 * PatchProxy.isSupport accepts it.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;

import com.meituan.android.mrn.network.IMApiServiceProvider;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MApiService2;

public class MApiServiceProviderImpl implements IMApiServiceProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not volatile, so only reads made through the synchronized instance() are guaranteed to see
     * the created object.
     */
    public static MApiServiceProviderImpl mApiServiceProvider;

    static {
        a.c(3428862379992709995L);
    }

    public static synchronized MApiServiceProviderImpl instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8477407)) {
            return (MApiServiceProviderImpl) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8477407);
        }
        if (mApiServiceProvider == null) {
            mApiServiceProvider = new MApiServiceProviderImpl();
        }
        return mApiServiceProvider;
    }

    @Override
    public MApiService2 get(Context context) {
        return null;
    }
}
