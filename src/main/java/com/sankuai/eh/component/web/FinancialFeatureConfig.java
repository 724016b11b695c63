/*
 * Keeps a remote JSON config in a static string and looks up entries from its "list" array by URL.
 * registerConfigListener subscribes to the "financial_feature_config" Horn key, and each
 * successful callback replaces configJson through setConfigJson. findItem then rebuilds the list
 * through getConfigList and hands it, with the key "url" and the source URL, to
 * UrlRuleMatcher.selectElement.
 */
package com.sankuai.eh.component.web;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.JsonUtils2;
import unnamed.UrlRuleMatcher;

public class FinancialFeatureConfig {
    /**
     * Null until something sets it, normally the Horn callback, so lookups made before the first
     * successful fetch parse no config.
     */
    public static String configJson;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3297528091995086935L);
    }

    public static JsonElement findItem(String sourceUrl) {
        Object[] args = {sourceUrl};
        ChangeQuickRedirect changeQuickRedirect = FinancialFeatureConfig.changeQuickRedirect;
        // Robust hotfix: delegate to a patched implementation when one is installed
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13446394)) {
            return (JsonElement) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13446394);
        }
        // The list is rebuilt on every lookup, so a config pushed by Horn applies from the next
        // call.
        return UrlRuleMatcher.selectElement(getConfigList(), "url", sourceUrl);
    }

    public static String setConfigJson(String configJson) {
        FinancialFeatureConfig.configJson = configJson;
        return configJson;
    }

    public static JsonArray getConfigList() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FinancialFeatureConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2399446)) {
            return (JsonArray) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2399446);
        }
        // Parsing happens on each call with no cache, so each lookup reads whatever string was
        // stored most recently.
        return JsonUtils2.toJsonArray(JsonUtils2.getMember(JsonUtils2.parse(configJson), "list"));
    }

    public static void registerConfigListener(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = FinancialFeatureConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2637645)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2637645);
            return;
        }
        Horn.register("financial_feature_config", new HornCallback() {
            @Override
            public void onChanged(boolean hornIsSuccess, String hornConfig) {
                // A failed fetch returns early and keeps the previously stored JSON rather than
                // overwriting it.
                if (!hornIsSuccess) {
                    return;
                }
                FinancialFeatureConfig.setConfigJson(hornConfig);
            }
        });
    }
}
