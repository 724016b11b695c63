/*
 * Registers a React Native package that supplies one Lottie animation view manager and no native
 * modules, unless a PatchProxy patch returns its own lists instead.
 */
package unnamed;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.rn.component.lottie.MRNLottieAnimationViewManager;

import java.util.Collections;
import java.util.List;

public class MRNLottiePackage implements ReactPackage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7753693813739388958L);
    }

    @Override // com.facebook.react.ReactPackage
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        Object[] objArr = {reactApplicationContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // With no patch installed, this returns the shared immutable empty list, so callers cannot
        // add modules to it.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4732423) ? (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4732423) : Collections.emptyList();
    }

    @Override // com.facebook.react.ReactPackage
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        Object[] objArr = {reactApplicationContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A new view manager instance is created on every call and wrapped in an immutable
        // one-element list.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4392878) ? (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4392878) : Collections.singletonList(new MRNLottieAnimationViewManager());
    }
}
