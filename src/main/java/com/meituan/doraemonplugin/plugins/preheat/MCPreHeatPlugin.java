/*
 * Warms up React Native bundles when a container initialises, using a "tags" array and a
 * "bundleNames" array from the plugin parameters. It acts only in the main process, and only when
 * the context and parameters are present. Each array is filtered to its non-empty strings and
 * passed to MRNManager in one call, tags first. Everything runs inside one catch, so an exception
 * from the tag warm-up also skips the bundle-name warm-up.
 */
package com.meituan.doraemonplugin.plugins.preheat;

import android.text.TextUtils;

import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ContainerInitPlugin;
import unnamed.MCProcessManager;
import unnamed.PluginContext;

public class MCPreHeatPlugin implements ContainerInitPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1575860395462705782L);
    }

    @Override
    public void onContainerInit(PluginContext pluginContext) {
        Object[] objArr = {pluginContext};
        ChangeQuickRedirect changeQuickRedirect = MCPreHeatPlugin.changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the patched version runs in its place
        // and the body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15299243)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15299243);
            return;
        }

        try {
            // Any missing piece ends the call silently, and nothing is warmed up.
            if (pluginContext == null ||
                    pluginContext.getContext() == null ||
                    pluginContext.getParameters() == null) {
                return;
            }

            // Other processes of the app skip warming entirely.
            if (!MCProcessManager.isMainProcess(pluginContext.getContext())) {
                return;
            }

            JSONObject params = pluginContext.getParameters();
            // optJSONArray yields null when the key is absent or is not an array, so each list can
            // be skipped on its own.
            JSONArray tags = params.optJSONArray("tags");
            if (tags != null) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < tags.length(); i++) {
                    String tag = tags.optString(i);
                    // Empty strings are dropped, e.g. ["home", "", "cart"] becomes {"home",
                    // "cart"}.
                    if (!TextUtils.isEmpty(tag)) {
                        list.add(tag);
                    }
                }
                // A list left empty after filtering triggers no warm-up call.
                if (list.size() > 0) {
                    MRNManager.warmUpByTag(pluginContext.getContext(), list.toArray(new String[0]));
                }
            }
            JSONArray bundleNames = params.optJSONArray("bundleNames");
            if (bundleNames != null) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < bundleNames.length(); i++) {
                    String bundleName = bundleNames.optString(i);
                    if (!TextUtils.isEmpty(bundleName)) {
                        list.add(bundleName);
                    }
                }
                if (list.size() > 0) {
                    MRNManager.warmUpByBundleName(pluginContext.getContext(), list.toArray(new String[0]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
