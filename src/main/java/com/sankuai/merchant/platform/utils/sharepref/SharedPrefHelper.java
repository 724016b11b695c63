/*
 * Hands out SharedPreferences objects and editors for two separate stores, building each one
 * afresh from the application context on every call. Values written through one store's editor are
 * never visible in the other store. An editor only persists its changes once the caller calls
 * commit or apply on it.
 */
package com.sankuai.merchant.platform.utils.sharepref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.utils.UtilContextProvider;

/**
 * Static accessors for two preference stores: the app's default preferences and the private file
 * "merchant_default_share_pref". Every accessor reads UtilContextProvider.appContext, so that context
 * must be set before any call.
 */
public final class SharedPrefHelper {
    /**
     * When PatchProxy.isSupport accepts the redirect held here, each method returns the dispatched
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("ff7f6b1166257f61da50999b477f15c1");
    }

    public static SharedPreferences getDefaultPrefs() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SharedPrefHelper.changeQuickRedirect;
        // Uses the app's default preference file, so keys written through getMerchantEditor cannot
        // be read from this object.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2535591) ? (SharedPreferences) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2535591) : PreferenceManager.getDefaultSharedPreferences(UtilContextProvider.appContext);
    }

    public static SharedPreferences.Editor getDefaultEditor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SharedPrefHelper.changeQuickRedirect;
        // Returns a new Editor on the default store; reusing one from getMerchantEditor would
        // write to the other file.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4299124) ? (SharedPreferences.Editor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4299124) : PreferenceManager.getDefaultSharedPreferences(UtilContextProvider.appContext).edit();
    }

    public static SharedPreferences getMerchantPrefs() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SharedPrefHelper.changeQuickRedirect;
        // Only this app can read the file.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7984358) ? (SharedPreferences) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7984358) : UtilContextProvider.appContext.getSharedPreferences("merchant_default_share_pref", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getMerchantEditor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SharedPrefHelper.changeQuickRedirect;
        // The file name and mode must stay identical to getMerchantPrefs, or writes here would not
        // be seen by readers of that store.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10852324) ? (SharedPreferences.Editor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10852324) : UtilContextProvider.appContext.getSharedPreferences("merchant_default_share_pref", Context.MODE_PRIVATE).edit();
    }
}
