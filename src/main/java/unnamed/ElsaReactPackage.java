/*
 * Registers native parts with React Native: one native module and two view managers that the
 * JavaScript side can use once this package is added to the React instance. Each call creates new
 * instances, and only the native module receives the application context.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.elsa.editor.mrn.ElsaUtil;
import com.meituan.elsa.editor.mrn.view.ElsaTemplateBriefViewManager;
import com.meituan.elsa.editor.mrn.view.ElsaTemplateViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ElsaReactPackage implements ReactPackage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5325071783068478666L);
    }

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = ElsaReactPackage.changeQuickRedirect;
        // When PatchProxy reports a patch for this method id, the patched code produces the list
        // and the built-in one is never built.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11532593)) {
            return (List<NativeModule>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11532593);
        }
        // A mutable list holding the single module, constructed with the application context.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ElsaUtil(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = ElsaReactPackage.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16542606)) {
            return (List<ViewManager>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16542606);
        }
        // Arrays.asList returns a fixed-size list, so callers can replace entries but cannot add
        // or remove view managers.
        return Arrays.asList(
                new ElsaTemplateViewManager(),
                new ElsaTemplateBriefViewManager()
        );
    }
}
