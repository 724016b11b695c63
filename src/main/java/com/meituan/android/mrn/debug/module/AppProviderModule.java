/*
 * Exposes host-app configuration to JavaScript as a React Native native module registered under
 * MRNAppProviderModule. Each @ReactMethod answers through a Promise. Most of them read one value
 * from the AppProvider.instance() singleton at call time and resolve it, or reject and print the
 * stack trace if the lookup throws. getMRNVersion and getPlatform resolve fixed literals instead
 * of asking the provider. getAppInfo gathers the same values, plus a fixed rnVersion, into one map
 * so a caller can fetch everything in a single bridge round trip. The module keeps no state of its
 * own, so its methods can be called in any order.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.IAppProvider;

public class AppProviderModule extends ReactContextBaseJavaModule {

    /**
     * JavaScript looks up this module by this name, and getName returns it, so changing the value
     * breaks every JS caller that uses the old name.
     */
    public static final String MODULE_NAME = "MRNAppProviderModule";
    public AppProviderModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void getAppName(Promise promise) {
        // The single-value getters all follow this pattern. They resolve with the provider's
        // value, or on any Throwable reject the promise first so the JS side is not left waiting,
        // then print the trace for native logs.
        try {
            // The provider is fetched through instance() on every call rather than kept in a
            // field, so whatever instance() returns at call time is used.
            promise.resolve(AppProvider.instance().getAppName());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getAppId(Promise promise) {
        try {
            promise.resolve(AppProvider.instance().getAppId());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getPerfAppToken(Promise promise) {
        try {
            promise.resolve(AppProvider.instance().getPerfAppToken());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getPerfAppName(Promise promise) {
        try {
            promise.resolve(AppProvider.instance().getPerfAppName());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getPerfDebugAppToken(Promise promise) {
        try {
            promise.resolve(AppProvider.instance().getPerfDebugAppToken());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getPerfDebugAppName(Promise promise) {
        try {
            promise.resolve(AppProvider.instance().getPerfDebugAppName());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getChannel(Promise promise) {
        try {
            promise.resolve(AppProvider.instance().getChannel());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getDeviceId(Promise promise) {
        try {
            promise.resolve(AppProvider.instance().getDeviceId());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getVersionName(Promise promise) {
        try {
            promise.resolve(AppProvider.instance().getVersionName());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getVersionCode(Promise promise) {
        try {
            // The value is resolved as whatever type getVersionCode returns; getAppInfo stores the
            // same value with putInt.
            promise.resolve(AppProvider.instance().getVersionCode());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getBuildNumber(Promise promise) {
        try {
            promise.resolve(AppProvider.instance().getBuildNumber());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getMRNVersion(Promise promise) {
        try {
            // This is a fixed literal, not read from the provider. getAppInfo writes the same
            // literal under mrnVersion, so the two must be edited together.
            promise.resolve("3.1120.208");
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getPrefix(Promise promise) {
        try {
            promise.resolve(AppProvider.instance().getPrefix());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getUUID(Promise promise) {
        try {
            promise.resolve(AppProvider.instance().getUUID());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getNetworkStatus(Promise promise) {
        try {
            promise.resolve(AppProvider.instance().getNetworkStatus());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getKnbWebUrl(Promise promise) {
        try {
            promise.resolve(AppProvider.instance().getKnbWebUrl());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void isInternalApp(Promise promise) {
        try {
            // Resolves a boolean, which JS receives as true or false.
            promise.resolve(AppProvider.instance().isInternalApp());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void useTag(Promise promise) {
        try {
            promise.resolve(AppProvider.instance().useTag());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getPlatform(Promise promise) {
        // This constant answer does no lookup, so there is nothing to catch. getAppInfo repeats
        // the same literal under the platform key.
        promise.resolve("Android");
    }

    @ReactMethod
    public void getAppInfo(Promise promise) {
        try {
            // A fresh bridge map is built on each call. The key names below are what JS code
            // reads, so renaming a key changes the JS contract.
            WritableMap writableMap = Arguments.createMap();
            // The singleton is read once so that every field comes from the same provider
            // instance.
            IAppProvider instance = AppProvider.instance();
            writableMap.putString("appName", instance.getAppName());
            // appId and versionCode go in with putInt, unlike most other values, so JS sees them
            // as numbers rather than strings.
            writableMap.putInt("appId", instance.getAppId());
            writableMap.putString("perfAppName", instance.getPerfAppName());
            writableMap.putString("perfAppToken", instance.getPerfAppToken());
            writableMap.putString("perfDebugAppName", instance.getPerfDebugAppName());
            writableMap.putString("perfDebugAppToken", instance.getPerfDebugAppToken());
            writableMap.putString("channel", instance.getChannel());
            writableMap.putString("deviceId", instance.getDeviceId());
            writableMap.putString("versionName", instance.getVersionName());
            writableMap.putInt("versionCode", instance.getVersionCode());
            writableMap.putString("buildNumber", instance.getBuildNumber());
            // The version strings and the platform name are written as literals rather than asked
            // of the provider.
            writableMap.putString("mrnVersion", "3.1120.208");
            writableMap.putString("prefix", instance.getPrefix());
            writableMap.putString("uuid", instance.getUUID());
            writableMap.putString("networkStatus", instance.getNetworkStatus());
            writableMap.putString("knbWebUrl", instance.getKnbWebUrl());
            writableMap.putString("platform", "Android");
            // rnVersion is only available here; no single-value method returns it.
            writableMap.putString("rnVersion", "0.63.3");
            writableMap.putBoolean("isInternalApp", instance.isInternalApp());
            writableMap.putBoolean("useTag", instance.useTag());

            // The map is resolved only after every put succeeds. If any getter throws, the catch
            // rejects instead, and JS never receives a partly filled map.
            promise.resolve(writableMap);
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

}
