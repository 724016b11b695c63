/*
 * Supplies React Native with this app's own native pieces: one utility native module and two view
 * managers, each created fresh on every call. The host registers the package, and React Native
 * then calls both factory methods for the application context.
 */
package com.sankuai.merchant.platform.base.mrn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.mrn.modules.KDBMRNUtilModule;
import com.sankuai.merchant.platform.base.mrn.view.RCTPullRefreshViewManager;
import com.sankuai.merchant.platform.base.mrn.view.RCTVideoThumbViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MerchantReactPackage implements ReactPackage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("10100a00b02ba16b9a3212ae5588b94a");
    }


    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // When a patch handles this method, the call is forwarded to it and the list below is not
        // built.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "3eda15c8e36300fa4d645c3b2f20b50f", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "3eda15c8e36300fa4d645c3b2f20b50f");
        }
        KDBMRNUtilModule rnBaseUtilModule = new KDBMRNUtilModule(reactContext);
        // Arrays.asList gives a fixed-size list, so callers cannot add modules to it.
        return Arrays.<NativeModule>asList(rnBaseUtilModule);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "a3ce3dde03512dee4b2e6961e8882ca3", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "a3ce3dde03512dee4b2e6961e8882ca3");
        }
        // Built as a mutable ArrayList; entries appear in the order they are added.
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new RCTVideoThumbViewManager());
        viewManagers.add(new RCTPullRefreshViewManager());
        return viewManagers;
    }
}
