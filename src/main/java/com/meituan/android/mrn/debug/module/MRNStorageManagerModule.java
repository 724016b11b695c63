package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNStorageManager;

import java.util.List;

/**
 * The debug panel's view of the bundles stored on the device (MRNStorageManager): list them,
 * remove one, clean what is marked for removal.
 */
public class MRNStorageManagerModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNStorageManagerModule";

    public MRNStorageManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    private MRNStorageManager storage() {
        MRNStorageManager storageManager = MRNStorageManager.sharedInstance();
        return storageManager != null ? storageManager : MRNStorageManager.createInstance(getReactApplicationContext());
    }

    @ReactMethod
    public void getAllBundles(Promise promise) {
        try {
            WritableArray result = Arguments.createArray();
            List<MRNBundle> bundles = storage().getAllBundles();
            if (bundles != null) {
                for (MRNBundle bundle : bundles) {
                    if (bundle == null) {
                        continue;
                    }
                    WritableMap item = Arguments.createMap();
                    item.putString("name", bundle.name);
                    item.putString("version", bundle.version);
                    result.pushMap(item);
                }
            }
            promise.resolve(result);
        } catch (Throwable throwable) {
            promise.reject(throwable);
        }
    }

    @ReactMethod
    public void removeBundle(String name, String version, Promise promise) {
        try {
            MRNBundle bundle = storage().getBundle(name, version);
            promise.resolve(bundle != null && storage().removeBundle(bundle));
        } catch (Throwable throwable) {
            promise.reject(throwable);
        }
    }

    @ReactMethod
    public void cleanAllGarbage(Promise promise) {
        try {
            storage().cleanAllGarbage();
            promise.resolve(true);
        } catch (Throwable throwable) {
            promise.reject(throwable);
        }
    }
}
