/*
 * Supplies React Native with this package's native pieces: one ElsaMRNBridge module built around
 * the given application context, and one ElsaViewManager. React Native calls both factory methods
 * when it assembles the package; either can instead be answered through PatchProxy when a redirect
 * is installed.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.elsa.mrn.ElsaMRNBridge;
import com.meituan.elsa.mrn.view.ElsaViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ElsaReactPackage2 implements ReactPackage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3788500024868585849L);
    }

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        Object[] os = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = ElsaReactPackage2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 449908)) {
            return (List) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 449908);
        }
        // A new bridge is built on every call, tied to the context passed in.
        List<NativeModule> nativeModules = new ArrayList<>();
        nativeModules.add(new ElsaMRNBridge(reactContext));
        return nativeModules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        Object[] os = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = ElsaReactPackage2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9641206)) {
            return (List) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9641206);
        }
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(new ViewManager[]{new ElsaViewManager()});
    }
}
