/*
 * Sends a warning from native code to the JavaScript log through the React bridge. It calls
 * logIfNoNativeHook on the RCTLog JS module with level "warn", and any failure is printed rather
 * than thrown.
 */
package com.meituan.android.mrn.component.utils;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YellowBox {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-2817786188140285176L);
    }

    public static void add(ReactContext reactContext, String msg) {
        Object[] objArr = {reactContext, msg};
        ChangeQuickRedirect changeQuickRedirect = YellowBox.changeQuickRedirect;
        // When PatchProxy reports support for this method ID, the call is redirected there and the
        // body is skipped. A null context sends nothing.
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 15725669)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 15725669);
        } else if (reactContext != null) {
            try {
                reactContext.getJSModule(RCTLog.class).logIfNoNativeHook("warn", msg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public interface RCTLog extends JavaScriptModule {
        void logIfNoNativeHook(String str, Object obj);
    }
}
