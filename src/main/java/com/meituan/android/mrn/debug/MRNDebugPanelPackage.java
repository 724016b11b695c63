/*
 * Exposes the debug panel's native modules to React Native through a single ReactPackage that the
 * shell collects via getReactPackage. The package's createNativeModules gives a fresh set of
 * sixteen modules, each built on the given ReactApplicationContext, and it registers no view
 * managers.
 */
package com.meituan.android.mrn.debug;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.debug.module.AppProviderModule;
import com.meituan.android.mrn.debug.module.CIPSModule;
import com.meituan.android.mrn.debug.module.CityProviderModule;
import com.meituan.android.mrn.debug.module.DeveloperSettingsModule;
import com.meituan.android.mrn.debug.module.IOModule;
import com.meituan.android.mrn.debug.module.LogCollectionModule;
import com.meituan.android.mrn.debug.module.MRNBundleInfoModule;
import com.meituan.android.mrn.debug.module.MRNBundleManagerModule;
import com.meituan.android.mrn.debug.module.MRNDevModule;
import com.meituan.android.mrn.debug.module.MRNEngineModule;
import com.meituan.android.mrn.debug.module.MRNFeatureManagerModule;
import com.meituan.android.mrn.debug.module.MRNLoggerModule;
import com.meituan.android.mrn.debug.module.MRNScanModule;
import com.meituan.android.mrn.debug.module.MRNStorageManagerModule;
import com.meituan.android.mrn.debug.module.MRNUpdaterModule;
import com.meituan.android.mrn.debug.module.NetworkModule;
import com.meituan.android.mrn.shell.MRNReactPackageInterface;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MRNDebugPanelPackage implements MRNReactPackageInterface {
    /**
     * When PatchProxy reports support for a method's id through this field, that method's result
     * comes from PatchProxy.accessDispatch and its own body is skipped; every method here starts
     * with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(7176551923952959293L);
    }

    @Override
    public List<ReactPackage> getReactPackage() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3674102)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, 3674102);
        }
        // The anonymous package holds no state, so each createNativeModules call builds new module
        // instances bound to whichever context React Native passes in.
        ReactPackage providerPackage = new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                // All sixteen modules share the same reactContext; Arrays.asList returns a
                // fixed-size list, so callers cannot add or remove entries from it.
                return Arrays.<NativeModule>asList(
                        new MRNDevModule(reactContext),
                        new CityProviderModule(reactContext),
                        new AppProviderModule(reactContext),
                        new MRNUpdaterModule(reactContext),
                        new MRNEngineModule(reactContext),
                        new MRNBundleManagerModule(reactContext),
                        new IOModule(reactContext),
                        new MRNLoggerModule(reactContext),
                        new NetworkModule(reactContext),
                        new MRNStorageManagerModule(reactContext),
                        new CIPSModule(reactContext),
                        new DeveloperSettingsModule(reactContext),
                        new LogCollectionModule(reactContext),
                        new MRNScanModule(reactContext),
                        new MRNBundleInfoModule(reactContext),
                        new MRNFeatureManagerModule(reactContext)
                );
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                // The debug panel adds native modules only, so no custom views are registered.
                return Collections.emptyList();
            }
        };
        // The result always holds exactly one package, and the list is immutable.
        return Collections.singletonList(providerPackage);
    }
}
