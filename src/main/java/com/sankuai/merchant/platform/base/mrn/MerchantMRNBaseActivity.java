/*
 * Extends the MRN activity's React package list with one extra package that is built inline. That
 * package supplies a single native module, KDBMRNUtilModule, and takes its view managers from
 * MerchantReactPackage. Each method first asks PatchProxy whether a redirect handles this call; if
 * it does, the redirect's result is returned and the body is skipped.
 */
package com.sankuai.merchant.platform.base.mrn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.mrn.modules.KDBMRNUtilModule;
import com.sankuai.merchant.platform.utils.DebugLog;

import java.util.Arrays;
import java.util.List;

/**
 * MRN activity that adds this app's native module and its custom view managers (those of
 * {@link MerchantReactPackage}) to the base class's packages.
 */
public class MerchantMRNBaseActivity extends MRNBaseActivity {
    /**
     * Static patch redirect shared by all instances and consulted by each method's PatchProxy
     * check; when it does not support a call, the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<ReactPackage> getRegistPackages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf7ab59d63aa268480fc3b4e25242afb", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf7ab59d63aa268480fc3b4e25242afb");
        }
        // The list from the base class is extended in place, so it must be modifiable. The new
        // package comes after every base package.
        List<ReactPackage> registerPackages = super.getRegistPackages();
        registerPackages.add(new ReactPackage() {
            // The inline package has its own static redirect field, separate from the activity's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "5f29d0e80d829174ab3844b017285d16", 4611686018427387904L)) {
                    return (List) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "5f29d0e80d829174ab3844b017285d16");
                }
                // Arrays.asList gives a fixed-size list holding exactly this one module, created
                // per React context.
                return Arrays.asList(
                        new NativeModule[]{new KDBMRNUtilModule(reactContext)}
                );
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "26250801510c2a9ce07dbff04ed08744", 4611686018427387904L)) {
                    return (List) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "26250801510c2a9ce07dbff04ed08744");
                }
                //注册自定义ViewManagers
                List<ViewManager> viewManagers = new MerchantReactPackage().createViewManagers(reactContext);
                // A fresh set is made each time view managers are requested, and returned as is.
                DebugLog.log((Object) ("register custom ViewManager, size = " + viewManagers.size()));
                return viewManagers;
            }
        });
        return registerPackages;
    }
}
