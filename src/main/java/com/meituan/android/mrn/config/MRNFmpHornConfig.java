/*
 * Gives the FMP monitoring switches by forwarding each question to AppProvider.instance(). The
 * exceptions are enableSetStartTime, which is fixed at false, and init, which ignores its Context
 * and does nothing. Each forwarding method first checks PatchProxy with changeQuickRedirect and,
 * when a redirect is supported, returns the dispatched value so its own body is skipped.
 */
package com.meituan.android.mrn.config;

import android.content.Context;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MRNFmpHornConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.record("fa5ac18cda0aa67f1e51ef8d0363a03a");
    }

    public static void init(Context context) {

    }

    public static boolean isEnableFmpMonitor(String pageName) {
        ChangeQuickRedirect changeQuickRedirect = MRNFmpHornConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{pageName}, null, changeQuickRedirect, true, "3b084d07325f647c9a4fa8f43d83842c", 4611686018427387904L)) {
            // The dispatched Object is cast straight to boolean, so a redirect must return a
            // Boolean; a null result would throw a NullPointerException on unboxing.
            return (boolean) PatchProxy.accessDispatch(new Object[]{pageName}, null, changeQuickRedirect, true, "3b084d07325f647c9a4fa8f43d83842c");
        }
        // The page name is passed on as given; this class adds no handling for null or empty
        // names.
        return AppProvider.instance().enableFmpMonitor(pageName);
    }

    // fmp page black list
    public static List<String> getFmpPageBlackList() {
        ChangeQuickRedirect changeQuickRedirect = MRNFmpHornConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "333ed075bc89859d756e4d09f838b2dc", 4611686018427387904L)) {
            // Unchecked cast: the element type is not verified here, so a wrong type only fails
            // where entries are later read as String.
            return (List<String>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "333ed075bc89859d756e4d09f838b2dc");
        }
        return AppProvider.instance().getFmpPageBlackList();
    }

    // set Tag
    public static boolean enableAddCustomTag() {
        ChangeQuickRedirect changeQuickRedirect = MRNFmpHornConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9e02f73ca69e4fa5b843972b724c81ab", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9e02f73ca69e4fa5b843972b724c81ab");
        }
        return AppProvider.instance().enableAddCustomTag();
    }

    public static boolean enableSetStartTime() {
        return false;
    }
}
