/*
 * Supplies React Native with the native modules and view managers of this package. These are the
 * MTABindThirdPartModule and MTAAccountModule modules, each built for the given
 * ReactApplicationContext, and a PageContainerViewManager. React Native calls both factory methods
 * when it sets up a bridge, and each call builds new instances rather than reusing earlier ones.
 */
package unnamed;

import com.dianping.mrn.manager.PageContainerViewManager;
import com.dianping.mrn.modules.MTAAccountModule;
import com.dianping.mrn.modules.MTABindThirdPartModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class MrnReactPackage implements ReactPackage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2727281073533659176L);
    }

    @Override
    @Nonnull
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactApplicationContext) {
        Object[] obj = new Object[]{reactApplicationContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 4611535)) {
            return (List) PatchProxy.accessDispatch(obj, this, redirect, 4611535);
        }
        // Both modules are bound to the context passed in, so a different context needs its own
        // call.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new MTABindThirdPartModule(reactApplicationContext));
        arrayList.add(new MTAAccountModule(reactApplicationContext));
        return arrayList;
    }

    @Override
    @Nonnull
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactApplicationContext) {
        Object[] obj = new Object[]{reactApplicationContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 10988015)) {
            return (List) PatchProxy.accessDispatch(obj, this, redirect, 10988015);
        }
        // The view manager takes no context and is the only entry returned.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new PageContainerViewManager());
        return arrayList;
    }
}
