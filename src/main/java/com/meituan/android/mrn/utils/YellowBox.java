/*
 * Sends a message at "warn" level to the JavaScript RCTLog module of a React context. A null
 * context is ignored, and any error from the call is printed, not rethrown.
 */
package com.meituan.android.mrn.utils;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.paladin.b;

public class YellowBox {

    static {
        b.a(4598139683806848547L);
    }

    /**
     * A JavaScriptModule interface, so getJSModule returns a proxy that forwards calls to the
     * JavaScript module of this name.
     */
    public static interface RCTLog extends JavaScriptModule {
        void logIfNoNativeHook(String level, Object message);
    }

    public static void add(ReactContext reactContext, String message) {
        try {
            if (reactContext != null) {
                reactContext.getJSModule(RCTLog.class).logIfNoNativeHook("warn", message);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
