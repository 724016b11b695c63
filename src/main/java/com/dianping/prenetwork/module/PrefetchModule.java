/*
 * Exposes a React Native native module under the name in MODULE_NAME with one JavaScript-callable
 * method, preRequest, which hands a URL string to PrefetchManager.prefetchByUriString together
 * with the currently attached Activity. The constructor only passes the context to the base class.
 * Every method except getName first asks PatchProxy whether a redirect applies; if it does,
 * accessDispatch handles the call and the rest of the body is skipped. PrefetchPackage creates the
 * instances of this module.
 */
package com.dianping.prenetwork.module;

import com.dianping.prenetwork.PrefetchManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@ReactModule(name = PrefetchModule.MODULE_NAME)
public class PrefetchModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "GCPNModule";
    static {
        com.meituan.android.paladin.b.a("9bf9648623f3cd3d33dbafd2b1554995");
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    public PrefetchModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "8a1475dd9fb58d38b65a6e824f601448", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "8a1475dd9fb58d38b65a6e824f601448");
            return;
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void preRequest(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "8f9806efc85a9228acc89fb96c405857", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "8f9806efc85a9228acc89fb96c405857");
            return;
        }
        PrefetchManager.prefetchByUriString(this.getCurrentActivity(), url, false);
    }

}
