package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.cipstorage.CIPStorageCenter;

import java.util.Map;

/**
 * Lets the debug panel read and write the app's key-value storage (CIPStorageCenter), one channel
 * at a time.
 */
public class CIPSModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNCIPSModule";

    public CIPSModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    private CIPStorageCenter channel(String channel) {
        return CIPStorageCenter.instance(getReactApplicationContext(), channel);
    }

    @ReactMethod
    public void getString(String channel, String key, Promise promise) {
        try {
            promise.resolve(channel(channel).getString(key, null));
        } catch (Throwable throwable) {
            promise.reject(throwable);
        }
    }

    @ReactMethod
    public void setString(String channel, String key, String value, Promise promise) {
        try {
            promise.resolve(channel(channel).setString(key, value));
        } catch (Throwable throwable) {
            promise.reject(throwable);
        }
    }

    /**
     * Every entry of the channel, each value as text.
     */
    @ReactMethod
    public void getAll(String channel, Promise promise) {
        try {
            WritableMap result = Arguments.createMap();
            Map<String, ?> all = channel(channel).getAll();
            if (all != null) {
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    result.putString(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
            }
            promise.resolve(result);
        } catch (Throwable throwable) {
            promise.reject(throwable);
        }
    }
}
