package com.meituan.android.mrn.debug.module;

import android.support.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.update.BundleDownloadType;
import com.meituan.android.mrn.update.BundleInstallListener;
import com.meituan.android.mrn.update.MRNUpdater;

/**
 * Lets the debug panel ask whether a bundle is behind the server and update it (MRNUpdater).
 */
public class MRNUpdaterModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNUpdaterModule";

    public MRNUpdaterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void needUpdate(String bundleName, Promise promise) {
        try {
            promise.resolve(MRNUpdater.getShareInstance().needUpdate(bundleName));
        } catch (Throwable throwable) {
            promise.reject(throwable);
        }
    }

    /**
     * Resolves with the installed bundle's name and version, or rejects with the install error.
     */
    @ReactMethod
    public void updateBundle(String bundleName, final Promise promise) {
        try {
            MRNUpdater.getShareInstance().updateSingleBundle(bundleName, true, new BundleInstallListener() {
                @Override
                public void onBundleInstallSuccess(@NonNull BundleInstallSuccessEvent event) {
                    WritableMap result = Arguments.createMap();
                    result.putString("name", event.bundleName);
                    result.putString("version", event.bundleVersion);
                    result.putString("oldVersion", event.oldBundleVersion);
                    promise.resolve(result);
                }

                @Override
                public void onBundleInstallFail(@NonNull BundleInstallFailEvent event) {
                    promise.reject(String.valueOf(event.error == null ? -1 : event.error.getCode()),
                            event.error == null ? "update " + event.bundleName + " failed" : event.error.getMessage());
                }

                @Override
                public void onBundleInstallStart(@NonNull BundleInstallStartEvent event) {
                }
            }, true, BundleDownloadType.LOAD_PAGE, false);
        } catch (Throwable throwable) {
            promise.reject(throwable);
        }
    }
}
