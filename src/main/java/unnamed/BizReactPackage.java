/*
 * React Native package that gives the bridge one native module, a BizMediaPreviewManager built on
 * the supplied context, and one view manager, a BizCusCameraViewManager. Each method first lets
 * PatchProxy answer when a patch is installed for it. Otherwise it builds and returns a new
 * single-element list on every call.
 */
package unnamed;

import com.dianping.bizcomponent.mrn.bridges.BizMediaPreviewManager;
import com.dianping.bizcomponent.mrn.viewmanagers.BizCusCameraViewManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the media preview module and the camera view manager.
 */
public class BizReactPackage implements ReactPackage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8413278878566558066L);
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        Object[] args = {reactApplicationContext};
        // When PatchProxy reports a patch, its result is cast and returned, and the list below is
        // never built.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2317240)) {
            return (List<NativeModule>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2317240);
        }
        // A fresh list on each call; the module gets the application context that React Native
        // passes in.
        List<NativeModule> nativeModuleList = new ArrayList<>();
        nativeModuleList.add(new BizMediaPreviewManager(reactApplicationContext));
        return nativeModuleList;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        Object[] args = {reactApplicationContext};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 518018)) {
            return (List<ViewManager>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 518018);
        }
        // The view manager is built without the context, unlike the native module above.
        List<ViewManager> viewManagerList = new ArrayList<>();
        viewManagerList.add(new BizCusCameraViewManager());
        return viewManagerList;
    }

}
