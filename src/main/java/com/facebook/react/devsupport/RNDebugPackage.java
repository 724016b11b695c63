/*
 * Supplies the DevSettings and LogBox native modules for a debug build, both built around one
 * DevSupportManager given at construction. getModule creates a module on demand from its
 * registered name. getReactModuleInfoProvider reads each module class's @ReactModule annotation
 * once and returns a fixed name-to-info map, so the two methods must agree on the same names.
 */
package com.facebook.react.devsupport;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.modules.debug.DevSettingsModule;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.meituan.android.paladin.b;

import java.util.HashMap;
import java.util.Map;

public class RNDebugPackage extends TurboReactPackage {
    private DevSupportManager mDevSupportManager;

    static {
        b.a(-7109738195459534800L);
    }

    public RNDebugPackage(DevSupportManager devSupportManager) {
        mDevSupportManager = devSupportManager;
    }

    @Override
    public NativeModule getModule(String name, final ReactApplicationContext context) {
        // Only the names "DevSettings" and "LogBox" resolve, and each call builds a new instance;
        // any other name throws rather than returning null.
        switch (name) {
          case "DevSettings":
            return new DevSettingsModule(context, mDevSupportManager);
          case "LogBox":
            return new LogBoxModule(context, mDevSupportManager);
          default:
            throw new IllegalArgumentException(
                "In CoreModulesPackage, could not find Native module for " + name);
        }
      }

      @Override
      public ReactModuleInfoProvider getReactModuleInfoProvider() {
        final Map<String, ReactModuleInfo> reactModuleInfoMap = new HashMap<>();

        // Adding a module means listing its class here and adding a matching case in getModule.
        Class<?>[] moduleList =
            new Class<?>[] {
              DevSettingsModule.class,
              LogBoxModule.class
            };

        for (Class<?> moduleClass : moduleList) {
          // Each listed class must carry @ReactModule, or reactModule is null and the put below
          // throws.
          ReactModule reactModule = moduleClass.getAnnotation(ReactModule.class);

          // The annotation's name is the map key, and the last field is true only when the class
          // implements TurboModule.
          reactModuleInfoMap.put(
              reactModule.name(),
              new ReactModuleInfo(
                  reactModule.name(),
                  moduleClass.getName(),
                  reactModule.canOverrideExistingModule(),
                  reactModule.needsEagerInit(),
                  reactModule.hasConstants(),
                  reactModule.isCxxModule(),
                  TurboModule.class.isAssignableFrom(moduleClass)));
        }

        // The provider hands back the same map built above on every call, without rebuilding it.
        return new ReactModuleInfoProvider() {
          @Override
          public Map<String, ReactModuleInfo> getReactModuleInfos() {
            return reactModuleInfoMap;
          }
        };
      }
}
