/*
 * Builds a ReactModuleInfoProvider from an array of native module classes by reading each class's
 * ReactModule annotation into a ReactModuleInfo keyed by the annotated module name.
 */
package com.meituan.android.mrn.utils;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.meituan.android.paladin.a;

import java.util.HashMap;
import java.util.Map;

public class ModuleUtil {

    static {
        a.c(-5801296674213593691L);
    }

    public static ReactModuleInfoProvider getReactModuleInfoProvider(Class<? extends NativeModule>[] nativeModuleClasses) {
        final Map<String, ReactModuleInfo> reactModuleInfoMap = new HashMap<>();
        for (Class<? extends NativeModule> nativeModuleClass : nativeModuleClasses) {
            // Each class must carry @ReactModule, because the annotation is read without a null
            // check; two classes with the same annotated name leave only the later one in the map.
            ReactModule annotation = nativeModuleClass.getAnnotation(ReactModule.class);
            reactModuleInfoMap.put(
                    annotation.name(),
                    new ReactModuleInfo(
                            annotation.name(),
                            nativeModuleClass.getName(),
                            annotation.canOverrideExistingModule(),
                            annotation.needsEagerInit(),
                            annotation.hasConstants(),
                            annotation.isCxxModule(),
                            TurboModule.class.isAssignableFrom(nativeModuleClass)));
        }

        return new ReactModuleInfoProvider() {
            @Override
            public Map<String, ReactModuleInfo> getReactModuleInfos() {
                // Every call returns the same map built above, not a copy.
                return reactModuleInfoMap;
            }
        };
    }
}
