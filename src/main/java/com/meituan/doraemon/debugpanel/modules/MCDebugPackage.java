/*
 * Registers the debug panel's native modules with the MRN shell. getReactPackage returns a single
 * ReactPackage that builds an MCDebugModule and an MCMockModule for a React context and supplies
 * no view managers.
 */
package com.meituan.doraemon.debugpanel.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.shell.MRNReactPackageInterface;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MCDebugPackage implements MRNReactPackageInterface {

    /**
     * Checked by PatchProxy.isSupport in getReactPackage; when support is reported, the dispatched
     * result replaces the package list.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-432412080717272967L);
    }

    @Override
    public List<ReactPackage> getReactPackage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8472747)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8472747);
        }
        return Collections.<ReactPackage>singletonList(new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                // Both modules get the same context, and a new pair is created on each call.
                return Arrays.asList((NativeModule) new MCDebugModule(reactContext), new MCMockModule(reactContext));
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                return Collections.emptyList();
            }
        });
    }
}
