/*
 * Registers the prefetch bridge with React Native. createNativeModules returns a new list holding
 * one PrefetchModule built on the given context. createViewManagers returns an empty list, since
 * the package supplies no views. PrefetchPackageBuilder is what instantiates this package. As
 * elsewhere, each method first offers the call to PatchProxy and returns the dispatched result
 * instead when a redirect is supported.
 */
package com.dianping.prenetwork.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PrefetchPackage implements ReactPackage {

    static {
        com.meituan.android.paladin.b.a("fd26830e1f6f175be0aa216d2682ca7a");
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "2ff2223b7fa696d833ebf4ce66540af7", 4611686018427387904L)) {
            return (List<NativeModule>) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "2ff2223b7fa696d833ebf4ce66540af7");
        }
        // A fresh list and module are created on every call, so each call's context gets its own
        // PrefetchModule.
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new PrefetchModule(reactContext));

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "91c8907eeb8e67f11fb5f08103b32bab", 4611686018427387904L)) {
            return (List<ViewManager>) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "91c8907eeb8e67f11fb5f08103b32bab");
        }
        return new ArrayList<>();
    }
}
