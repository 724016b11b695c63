/*
 * Supplies the host with one React package that exposes no native modules and a single view
 * manager for the media view. Each call to createViewManagers creates a fresh MRNMediaView.
 */
package com.dianping.bizcomponent.mrn.mrnmediaview;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MRNMediaViewManager implements IMRNPackageBuilder {

    static {
        a.c(2926046820091792867L);
    }
    @Override
    public List<ReactPackage> buildReactPackage() {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
                return Collections.emptyList();
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
                // Only the media view manager is registered.
                return Arrays.<ViewManager>asList(
                        new MRNMediaView()
                );
            }
        });
        return packages;
    }
}
