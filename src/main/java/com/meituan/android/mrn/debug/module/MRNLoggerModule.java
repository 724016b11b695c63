package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.android.mrn.monitor.MRNLogger;

/**
 * Lets the debug panel write to the MRN log (MRNLogger) under a tag of its own choosing.
 */
public class MRNLoggerModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNLoggerModule";

    public MRNLoggerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void log(String tag, String message) {
        MRNLogger.log(tag, message);
    }
}
