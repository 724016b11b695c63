/*
 * Plugin whose init registers a provider that links the API names "networkRequest", "lx" and
 * "raptor" to their bridge classes. Name and version are fixed strings and the dependency list is
 * empty. Each patchable method first asks PatchProxy whether to redirect and, if so, returns the
 * dispatched value instead of running its body.
 */
package com.meituan.android.recce.bridge.parallel;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiProvider;
import unnamed.BridgeRegistry;
import unnamed.CustomApi;
import unnamed.LxReportBridge;
import unnamed.RaptorBridge;
import unnamed.RecceBasePlugin;
import unnamed.RecceNetworkBridge;

public class RecceParallelBridgePlugin extends RecceBasePlugin {
    static {
        Paladin.register(479930490871189425L);
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8275266)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8275266);
        }
        return "RecceParallelBridgePlugin";
    }

    @Override
    public String getVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6283487)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6283487);
        }
        return "1.26.0.14";
    }

    @Override
    public String[] getDependencies() {
        // A fresh zero-length array rather than null, so callers can iterate it without a check.
        return new String[0];
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3978517)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3978517);
            return;
        }
        // A new provider instance is built on every init call; the map itself is built later, each
        // time getCustomApis runs.
        BridgeRegistry.registerApiProvider(new CustomApiProvider());
    }

    public static class CustomApiProvider implements ApiProvider {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Map<String, Class<? extends CustomApi>> getCustomApis() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9743642)) {
                return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9743642);
            }
            // A new HashMap per call, so edits by one caller do not reach the next.
            Map<String, Class<? extends CustomApi>> bridgeMap = new HashMap<>();
            try {
                bridgeMap.put("networkRequest", RecceNetworkBridge.class);
                bridgeMap.put("lx", LxReportBridge.class);
                bridgeMap.put("raptor", RaptorBridge.class);
                new StringBuilder().append("bridgeMap size = ").append(bridgeMap.size());
            } catch (Throwable e) {
                // failures are ignored; the entries added so far are returned
            }
            return bridgeMap;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
