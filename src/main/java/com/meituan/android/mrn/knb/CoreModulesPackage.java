/*
 * A ReactPackage that supplies three React Native core native modules and no view managers. React
 * Native asks the package for both lists, passing its ReactApplicationContext. Each method checks
 * PatchProxy first and returns the dispatched list when a redirect is supported.
 */
package com.meituan.android.mrn.knb;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.debug.SourceCodeModule;
import com.facebook.react.modules.deviceinfo.DeviceInfoModule;
import com.facebook.react.modules.systeminfo.AndroidInfoModule;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CoreModulesPackage implements ReactPackage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.record("53fbe46b17e8904c52b50d968e56f816");
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        ChangeQuickRedirect changeQuickRedirect = CoreModulesPackage.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "2d5105621197ea73f329325a986b7598", 4611686018427387904L)) {
            return (List<NativeModule>) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "2d5105621197ea73f329325a986b7598");
        }
        // Arrays.asList gives a fixed-size list: callers can read or replace entries but cannot
        // add or remove modules. A new list with new module objects is built on each call, each
        // module tied to the given context.
        return Arrays.asList(
                new AndroidInfoModule(reactContext),
                new SourceCodeModule(reactContext),
                new DeviceInfoModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        ChangeQuickRedirect changeQuickRedirect = CoreModulesPackage.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, "0e535ea2af7edd7fde528d8299c1b486", 4611686018427387904L)) {
            return (List<ViewManager>) PatchProxy.accessDispatch(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, "0e535ea2af7edd7fde528d8299c1b486");
        }
        // Collections.emptyList returns an immutable list, so callers cannot add view managers to
        // the returned value.
        return Collections.emptyList();
    }
}
