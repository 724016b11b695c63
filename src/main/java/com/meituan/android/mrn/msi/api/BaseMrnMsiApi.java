/*
 * Base class for MSI API classes that need the React Native application context;
 * getReactApplicationContext takes it from the activity host of the MsiContext passed to each API
 * call.
 */
package com.meituan.android.mrn.msi.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.api.IMsiApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ActivityHost;
import unnamed.MsiContext;

public class BaseMrnMsiApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-683520308225860298L);
    }

    /**
     * Returns the host's Context only when that context is itself a ReactApplicationContext. A
     * null msiContext, a null activity host, or a host context of any other type each throws an
     * AssertionError with its own message, so callers get a usable context or an exception, never
     * null.
     */
    @NonNull
    public ReactApplicationContext getReactApplicationContext(@NonNull MsiContext msiContext) {
        Object[] objArr = {msiContext};
        ChangeQuickRedirect changeQuickRedirect = BaseMrnMsiApi.changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, its dispatched result is returned
        // and the checks below are skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16049533)) {
            return (ReactApplicationContext) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16049533);
        }
        if (msiContext == null) {
            throw new AssertionError("Tried to get ReactApplicationContext even though NativeModule wasn't instantiated with one: msiContext is null");
        }
        ActivityHost activityHost = msiContext.getActivityHost();
        if (activityHost != null) {
            Context context = activityHost.getContext();
            if (context instanceof ReactApplicationContext) {
                return (ReactApplicationContext) context;
            }
            throw new AssertionError("Tried to get ReactApplicationContext even though NativeModule wasn't instantiated with one");
        }
        throw new AssertionError("Tried to get ReactApplicationContext even though NativeModule wasn't instantiated with one: activityContext is null");
    }
}
