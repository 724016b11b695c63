/*
 * Dagger module that hands the Context given at construction to the component as its Context
 * binding.
 */
package com.meituan.epassport.injector;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ContextModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    public ContextModule(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "259566b592bc0dd17cc07038e414362e", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "259566b592bc0dd17cc07038e414362e", new Class[]{Context.class}, void.class);
        } else {
            mContext = context;
        }
    }

    @Singleton
    @Provides
    public Context provideContext() {
        return mContext;
    }
}
