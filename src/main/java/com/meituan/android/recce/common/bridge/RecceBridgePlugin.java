/*
 * Plugin that, when init runs, registers a provider mapping bridge names to the CustomApi classes
 * that handle them. BridgeRegistry receives only the provider; the map itself is built each time
 * getCustomApis is called. The keys are matched as exact strings, so renaming one changes the name
 * callers must use.
 */
package com.meituan.android.recce.common.bridge;

import android.content.Context;

import com.meituan.android.recce.common.bridge.request.NetworkRequestApi;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiProvider;
import unnamed.BridgeRegistry;
import unnamed.ClosePageBridge;
import unnamed.CustomApi;
import unnamed.EnvironmentBridge;
import unnamed.FragmentRegistry;
import unnamed.OpenPageBridge;
import unnamed.PublishBridge;
import unnamed.RecceBasePlugin;
import unnamed.RecceErrorReporter;
import unnamed.RecceKnbBridge;
import unnamed.SchemaBridge;
import unnamed.StorageClearBridge;
import unnamed.StorageReadBridge;
import unnamed.StorageRemoveBridge;
import unnamed.StorageWriteBridge;

public class RecceBridgePlugin extends RecceBasePlugin {
    @Override
    public String getName() {
        return "RecceBridgePlugin";
    }

    @Override
    public String getVersion() {
        return "1.26.0.14";
    }

    @Override
    public String[] getDependencies() {
        // An empty array, not null: no dependencies are declared.
        return new String[0];
    }

    @Override
    public void init(Context context) {
        // Only the provider object is handed over here; no bridge class is created at this point.
        BridgeRegistry.registerApiProvider(new CustomApiProvider());
    }

    public static class CustomApiProvider implements ApiProvider {
        @Override
        public Map<String, Class<? extends CustomApi>> getCustomApis() {
            // A new map on every call; a later put with an existing key would replace the earlier
            // class.
            Map<String, Class<? extends CustomApi>> bridgeMap = new HashMap<>();
            bridgeMap.put("env", EnvironmentBridge.class);
            bridgeMap.put("KNB", RecceKnbBridge.class);
            bridgeMap.put("notifyError", RecceErrorReporter.class);

            bridgeMap.put("canIUse", SchemaBridge.class);
            bridgeMap.put("publish", PublishBridge.class);

            bridgeMap.put("setStorage", StorageWriteBridge.class);
            bridgeMap.put("getStorage", StorageReadBridge.class);
            bridgeMap.put("clearStorage", StorageClearBridge.class);
            bridgeMap.put("removeStorage", StorageRemoveBridge.class);

            // Network requests go to NetworkRequestApi, imported from this codebase's own request
            // package.
            bridgeMap.put("Request", NetworkRequestApi.class);
            bridgeMap.put("MSI", FragmentRegistry.class);
            bridgeMap.put("openPage", OpenPageBridge.class);
            bridgeMap.put("closePage", ClosePageBridge.class);
            new StringBuilder().append("bridgeMap size = ").append(bridgeMap.size());
            return bridgeMap;
        }
    }
}
