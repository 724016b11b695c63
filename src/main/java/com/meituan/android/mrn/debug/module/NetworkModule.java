package com.meituan.android.mrn.debug.module;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

/**
 * Tells the debug panel whether the device is online and over which kind of network.
 */
public class NetworkModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNNetworkModule";

    public NetworkModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * {connected, type}: type is the active network's type name (WIFI, MOBILE, ...), "none" offline.
     */
    @ReactMethod
    public void getNetworkInfo(Promise promise) {
        try {
            ConnectivityManager manager = (ConnectivityManager) getReactApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            boolean connected = info != null && info.isConnected();
            WritableMap result = Arguments.createMap();
            result.putBoolean("connected", connected);
            result.putString("type", connected ? info.getTypeName() : "none");
            promise.resolve(result);
        } catch (Throwable throwable) {
            promise.reject(throwable);
        }
    }
}
