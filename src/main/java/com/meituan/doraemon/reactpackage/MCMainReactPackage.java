/*
 * Registers native code with React Native through the ReactPackage contract. createNativeModules
 * returns one MCCommonModule bound to the given context, and createViewManagers returns one
 * MCReactVideoRecordViewManager. Each method first asks PatchProxy whether a patch replaces it
 * and, if so, returns the patch's result instead of running its own body.
 */
package com.meituan.doraemon.reactpackage;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.doraemon.modules.mrn.MCCommonModule;
import com.meituan.doraemon.reactpackage.views.camera.MCReactVideoRecordViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MCMainReactPackage implements ReactPackage {

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The context is packed into args so that a patched replacement receives the same input
        // the default body would use.
        Object[] args = {reactContext};
        ChangeQuickRedirect redirect = MCMainReactPackage.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4d6aee4d490bb6e4b2da43bc4848013a",
                4611686018427387904L)) {
            return (List<NativeModule>) PatchProxy.accessDispatch(args, this, redirect, false,
                    "4d6aee4d490bb6e4b2da43bc4848013a");
        }
        // A mutable ArrayList is returned here, unlike the fixed-size list from
        // createViewManagers, so the module list can still be extended after return.
        List<NativeModule> list = new ArrayList<>();
        list.add(new MCCommonModule(reactContext));
        return list;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        Object[] args = {reactContext};
        ChangeQuickRedirect redirect = MCMainReactPackage.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f665c8f24a909226cf5d52ba75ab9cf1",
                4611686018427387904L)) {
            return (List<ViewManager>) PatchProxy.accessDispatch(args, this, redirect, false,
                    "f665c8f24a909226cf5d52ba75ab9cf1");
        }
        // The view manager takes no context, so reactContext is used only for the patch check; a
        // new manager is built on each unpatched call.
        return Arrays.asList(
                new MCReactVideoRecordViewManager()
        );
    }
}
