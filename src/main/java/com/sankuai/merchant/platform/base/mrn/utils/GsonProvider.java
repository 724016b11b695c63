/*
 * Hands out one shared Gson instance that writes null fields and handles Bundle values through
 * BundleTypeAdapterFactory. getGson returns it from the nested holder unless a patch redirect
 * takes the call.
 */
package com.sankuai.merchant.platform.base.mrn.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GsonProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("5c55e4d55a68edef5b52789fb81d0abc");
    }

    public static Gson getGson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The patched code supplies the result only when PatchProxy reports a supporting redirect.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "66250e489bab0fcd11d074b30ca860d4", 4611686018427387904L) ? (Gson) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "66250e489bab0fcd11d074b30ca860d4") : SharedGson.getGson();
    }

    public static class SharedGson {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built once when SharedGson is first initialized, so every caller shares this instance.
         * serializeNulls keeps null fields as JSON null instead of dropping them.
         */
        private static final Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapterFactory(new BundleTypeAdapterFactory()).create();

        public static Gson getGson() {
            return gson;
        }
    }
}
