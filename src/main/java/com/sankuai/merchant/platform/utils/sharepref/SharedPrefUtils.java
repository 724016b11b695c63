/*
 * Hands out SharedPreferences and editors for two separate stores: the app's default preferences
 * and the private file "merchant_default_share_pref". All four methods resolve the store through
 * UtilContextProvider.appContext. Readers and editors look the store up on each call, so a value
 * written through an editor shows up for readers only after the caller commits or applies it. As
 * in the other utilities, a PatchProxy check at the top of each method can replace its body with a
 * patched one.
 */
package com.sankuai.merchant.platform.utils.sharepref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.utils.UtilContextProvider;

/**
 * Two separate stores: the default preferences and the private file "merchant_default_share_pref".
 * Every method reads UtilContextProvider.appContext, so it must be set before the first call.
 */
public final class SharedPrefUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("ff7f6b1166257f61da50999b477f15c1");
    }

    public static SharedPreferences getDefaultPreferences() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "c7f3792ea6c77b3de143dea74fd98e1f",
                4611686018427387904L)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect,
                    true,
                    "c7f3792ea6c77b3de143dea74fd98e1f");
        }
        return PreferenceManager.getDefaultSharedPreferences(UtilContextProvider.appContext);
    }

    public static SharedPreferences.Editor getDefaultEditor() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "36b2001d5ca2e80d772b74c22ed74a4e",
                4611686018427387904L)) {
            return (SharedPreferences.Editor) PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect
                    , true, "36b2001d5ca2e80d772b74c22ed74a4e");
        }
        // Each call returns a new Editor, and edits made on it are lost unless commit() or apply()
        // is called on that same object.
        return PreferenceManager.getDefaultSharedPreferences(UtilContextProvider.appContext).edit();
    }

    public static SharedPreferences getMerchantPreferences() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "ea73f95351df545f93a71f434f9f225d",
                4611686018427387904L)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect
                    , true, "ea73f95351df545f93a71f434f9f225d");
        }
        // MODE_PRIVATE limits the file to this app. The name must match the one in
        // getMerchantEditor, or reads and writes would go to different files.
        return UtilContextProvider.appContext
                .getSharedPreferences("merchant_default_share_pref", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getMerchantEditor() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "f55500deb2ab730d50c2e4bccb8d3c62",
                4611686018427387904L)) {
            return (SharedPreferences.Editor) PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect
                    , true, "f55500deb2ab730d50c2e4bccb8d3c62");
        }
        // Targets the same file as getMerchantPreferences, so values written here are read back
        // through that method once the editor is committed or applied.
        return UtilContextProvider.appContext
                .getSharedPreferences("merchant_default_share_pref", Context.MODE_PRIVATE).edit();
    }
}
