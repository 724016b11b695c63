package com.meituan.android.mrn.shell;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Changes nothing from the parent package unless the dispatch in a method takes over.
 */
public class MRNMainReactPackage extends MainReactPackage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("1847aa2eb21e867235f4d08ca18f485f");
    }
    
    // The served MainReactPackage hands out its modules one by one (getModule) where the fork's
    // listed them all (getNativeModules); this package passes each on unchanged.
    @Override
    public NativeModule getModule(String name, ReactApplicationContext context) {
        // If the dispatch supports this call, its module is returned and the parent package is
        // never asked.
        if (PatchProxy.isSupport(new Object[]{name, context}, this, changeQuickRedirect, false,
                "3693583e14b57faaddbff0cb31ac1005", 4611686018427387904L)) {
            return (NativeModule) PatchProxy.accessDispatch(new Object[]{name, context}, this, changeQuickRedirect, false,
                    "3693583e14b57faaddbff0cb31ac1005");
        }
        return super.getModule(name, context);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false,
                "8f82d0028684a1d80b07cf4d94cc6d3a", 4611686018427387904L)) {
            //noinspection unchecked
            return (List) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false,
                    "8f82d0028684a1d80b07cf4d94cc6d3a");
        }
        return super.createViewManagers(reactContext);
    }
}
