/*
 * Exposes node-count methods to JavaScript under the module name NativeLogger. Each call is
 * forwarded to the shared page manager, which charges the count to whichever page is currently at
 * the head of its stack.
 */
package com.facebook.react.modules.log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.log.ReactPageManager;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.paladin.b;

@Deprecated
@ReactModule(name = ReactLoggerModule.NAME)
public class ReactLoggerModule extends ReactContextBaseJavaModule {
    static {
        b.a("f70533bbe03afdcd7c8c60c16e6b6b7f");
    }

    public ReactLoggerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void incJSNodeCreatedCount() {
        // The count is dropped if no page is on the stack.
        ReactPageManager.sharedInstance().incJSNodeCreatedCount();
    }

    @ReactMethod
    public void incNativeNodeCreatedCount() {
        ReactPageManager.sharedInstance().incNativeNodeCreatedCount();
    }

    @ReactMethod
    public void logReactPageRenderCostTime(String pageUniqueKey, int costTime) {
    }
    /**
     * Used by both the annotation and getName, so the registered name and the reported name stay
     * the same.
     */
    public static final String NAME = "NativeLogger";
}
