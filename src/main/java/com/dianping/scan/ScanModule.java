/*
 * Exposes a React Native native module under the name MTAAccountModule, whose single scanLogin
 * method JavaScript can call. The call starts the EPassportSDK scan activity with the context kept
 * from construction. If PatchProxy reports a replacement for a method, the call goes there instead
 * of the body.
 */
package com.dianping.scan;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.EPassportSDK;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * This name, MODULE_NAME and the value getName returns are the same literal and must stay equal.
 */
@ReactModule(name = "MTAAccountModule")
public class ScanModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "MTAAccountModule";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so that scanLogin can pass it to the SDK; set only when the constructor body runs.
     */
    private ReactApplicationContext reactContext;

    static {
        PaladinResolver.register("d731e6c1efcdfc25c8ad6481f418c639");
    }

    public ScanModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        Object[] objArr = {reactApplicationContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dac5dff37fbfcc5b50e68806b50ed7a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dac5dff37fbfcc5b50e68806b50ed7a6");
        } else {
            this.reactContext = reactApplicationContext;
        }
    }

    @ReactMethod
    public void scanLogin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a793d7b6c686956937002601dcc3a98c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a793d7b6c686956937002601dcc3a98c");
        } else {
            EPassportSDK.getInstance().startAppScanActivity(this.reactContext);
        }
    }

    @Override
    public String getName() {
        // The module name that JavaScript uses to look up this module.
        return "MTAAccountModule";
    }
}
