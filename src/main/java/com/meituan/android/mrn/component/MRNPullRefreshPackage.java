/*
 * React Native package contributing a single view manager, PullRefreshManager, and no native
 * modules.
 */
package com.meituan.android.mrn.component;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.component.pullrefresh.PullRefreshManager;
import com.meituan.android.paladin.Paladin;

import java.util.Collections;
import java.util.List;

public class MRNPullRefreshPackage implements ReactPackage {

    static {
        Paladin.record(8674008123896316295L);
    }

    public MRNPullRefreshPackage() {
        super();
    }

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        // Yields null instead of an empty list, so code gathering modules from packages receives
        // null from this one.
        return null;
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        // Immutable one-element list, with a new manager created on each call.
        return Collections.<ViewManager>singletonList(
                new PullRefreshManager()
        );
    }
}
