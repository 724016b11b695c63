/*
 * Registers this module's React Native parts: one native view manager, MCScanView, and no native
 * modules. React Native asks the package for both lists, and each call builds a new list.
 */
package unnamed;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.doraemon.components.scan.MCScanView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class MCReactPackage implements ReactPackage {
    /**
     * PatchProxy checks this at the start of both methods. A supported method returns
     * accessDispatch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1373678905574317727L);
    }

    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
        Object[] args = {reactContext};
        ChangeQuickRedirect redirect = MCReactPackage.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3523028)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, 3523028);
        }
        List<ViewManager> viewManagerList = new ArrayList<>();
        viewManagerList.add(new MCScanView());
        return viewManagerList;
    }

    @Nonnull
    @Override
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
        Object[] args = {reactContext};
        ChangeQuickRedirect redirect = MCReactPackage.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3067686)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, 3067686);
        }
        // No native modules are exposed; the list is new on each call.
        return new ArrayList<>();
    }
}
