/*
 * Supplies the native module and view managers for the lite engine. MRNBoxModule is registered
 * lazily: its spec holds a provider that builds the module with the captured context only when
 * that provider is invoked. createViewManagers returns eleven new manager instances on each call.
 * Their names must not clash with those of other packages, since MRNLiteEngine throws on a
 * duplicate view manager name. Module metadata comes from a provider found by reflection.
 */
package com.meituan.android.mrn.lite;

import com.BV.LinearGradient.LinearGradientManager;
import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.text.ReactRawTextManager;
import com.facebook.react.views.text.ReactTextViewManager;
import com.facebook.react.views.text.ReactVirtualTextViewManager;
import com.facebook.react.views.view.ReactViewManager;
import com.meituan.android.mrn.component.blurview.BlurViewManager;
import com.meituan.android.mrn.component.mrntextview.MRNTextViewManager;
import com.meituan.android.mrn.component.mrntextview.MRNVirtualTextViewManager;
import com.meituan.android.mrn.components.boxview.component.expression.MRNBoxExpressionManager;
import com.meituan.android.mrn.components.boxview.component.expression.MRNForExpressionManager;
import com.meituan.android.mrn.components.boxview.component.touchable.MBoxTouchableOpacityManager;
import com.meituan.android.mrn.components.boxview.module.MRNBoxModule;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public class MRNLitePackage extends LazyReactPackage {

    static {
        a.c(-7012743563426530097L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<ModuleSpec> getNativeModules(final ReactApplicationContext context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 4663381)) {
            return (List<ModuleSpec>) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 4663381);
        }
        // Arrays.asList returns a fixed-size list, so entries cannot be added to or removed from
        // it afterwards.
        return Arrays.asList(
                ModuleSpec.nativeModuleSpec(MRNBoxModule.class , ()-> {
                    // Inside the provider, the patch check passes null as its target and the
                    // captured context as its only argument.
                    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 126860)) {
                        return (NativeModule) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 126860);
                    }
                    return new MRNBoxModule(context);
                })
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 12749635)) {
            return (List<ViewManager>) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 12749635);
        }
        // Every call creates fresh manager objects, so each caller such as getOrCreateViewManagers
        // gets its own set.
        return Arrays.<ViewManager>asList(
                new ReactRawTextManager(),
                new ReactTextViewManager(),
                new ReactViewManager(),
                new ReactVirtualTextViewManager(),
                new MBoxTouchableOpacityManager(),
                new MRNBoxExpressionManager(),
                new MRNForExpressionManager(),
                new MRNTextViewManager(true),
                new MRNVirtualTextViewManager(),
                new LinearGradientManager(),
                new BlurViewManager()
        );
    }


    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5625395)) {
            return (ReactModuleInfoProvider) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5625395);
        }
        // React Native's helper looks up, by reflection, the module info class generated for this
        // package.
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }
}
