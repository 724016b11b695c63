/*
 * Exposes the scan view to React Native: the package contributes no native modules and a single
 * view manager, MCScanView.
 */
package com.meituan.android.doraemon.components.scan;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class QRScanReactPackage implements ReactPackage {

    @Nonnull
    @Override
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactApplicationContext) {
        // An empty list, so this package registers no bridge methods.
        return new ArrayList<>();
    }

    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactApplicationContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        // Each call builds a new MCScanView, so the returned list holds exactly one view manager.
        viewManagers.add(new MCScanView());
        return viewManagers;
    }

}
