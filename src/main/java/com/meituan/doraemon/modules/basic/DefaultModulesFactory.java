/*
 * Builds the name-to-module table for one MCContext by constructing each built-in module and
 * registering it under the name it reports. createModules reuses a single map field, so a later
 * call clears and refills the same map object it returned earlier instead of making a new one.
 */
package com.meituan.doraemon.modules.basic;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.doraemon.modules.MCCacheModule;
import com.meituan.doraemon.modules.MCEventRouterModule;
import com.meituan.doraemon.modules.MCFileModule;
import com.meituan.doraemon.modules.MCGeneralModule;
import com.meituan.doraemon.modules.MCImageModule;
import com.meituan.doraemon.modules.MCKNBModule;
import com.meituan.doraemon.modules.MCLocationModule;
import com.meituan.doraemon.modules.MCMerchantModule;
import com.meituan.doraemon.modules.MCNetworkModule;
import com.meituan.doraemon.modules.MCPageRouterModule;
import com.meituan.doraemon.modules.MCStatisticsModule;
import com.meituan.doraemon.modules.MCUpdateModule;
import com.meituan.doraemon.modules.MCVideoModule;

import java.util.HashMap;
import java.util.Map;

public class DefaultModulesFactory implements IMCModulesFactory {

    private Map<String, MCBaseModule> moduleMap;

    @NonNull
    @Override
    public Map<String, MCBaseModule> createModules(@NonNull MCContext mcContext) {
        // Created on the first call; later calls empty it first, so modules built for an earlier
        // context do not remain.
        if (moduleMap == null) {
            moduleMap = new HashMap<>();
        } else {
            moduleMap.clear();
        }
        // Every module gets the same context; if a name is empty or already used, addModule throws
        // and the build stops with the map only partly filled.
        addModule(new MCGeneralModule(mcContext));
        addModule(new MCMerchantModule(mcContext));
        addModule(new MCPageRouterModule(mcContext));
        addModule(new MCKNBModule(mcContext));
        addModule(new MCFileModule(mcContext));
        addModule(new MCCacheModule(mcContext));
        addModule(new MCEventRouterModule(mcContext));
        addModule(new MCStatisticsModule(mcContext));
        addModule(new MCUpdateModule(mcContext));
        addModule(new MCNetworkModule(mcContext));
        addModule(new MCImageModule(mcContext));
        addModule(new MCVideoModule(mcContext));
        addModule(new MCLocationModule(mcContext));
        return moduleMap;
    }

    /**
     * Keys each module by getModuleName, so names must be non-empty and unique among those added
     * since the last clear; a HashMap keeps no insertion order.
     */
    private void addModule(@NonNull MCBaseModule module) {
        String moduleName = module.getModuleName();
        if (TextUtils.isEmpty(moduleName)) {
            throw new IllegalArgumentException("Invalid module name (module name is empty)");
        }
        if (moduleMap.containsKey(moduleName)) {
            throw new IllegalArgumentException("Invalid module name (duplicate module name \""
                    + moduleName + "\")");
        }
        moduleMap.put(moduleName, module);
    }
}
