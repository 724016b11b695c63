package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.config.horn.MRNFeatureHornConfig;

/**
 * Shows the debug panel the MRN feature switches in force (MRNFeatureHornConfig).
 */
public class MRNFeatureManagerModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNFeatureManagerModule";

    public MRNFeatureManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void getFeatures(Promise promise) {
        try {
            MRNFeatureHornConfig config = MRNFeatureHornConfig.INSTANCE;
            WritableMap result = Arguments.createMap();
            result.putBoolean(MRNFeatureHornConfig.KEY_ENABLE_ENGINE_PRELOAD_SPLIT, config.enableEnginePreloadSplit());
            result.putBoolean(MRNFeatureHornConfig.KEY_ENABLE_LISTEN_CREATE_VIEW, config.enableListenCreateView());
            result.putBoolean(MRNFeatureHornConfig.KEY_ENABLE_V8_GC_WHEN_PAGE_EXIT, config.isEnableV8GCWhenPageExit());
            result.putInt("createPrepareBridgeDelay", config.getCreatePrepareBridgeDelay());
            result.putInt("evaUpdateTimeInterval", config.getEvaUpdateTimeInterval());
            promise.resolve(result);
        } catch (Throwable throwable) {
            promise.reject(throwable);
        }
    }
}
