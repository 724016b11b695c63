package com.meituan.android.mrn.debug.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Lets the debug panel scan a QR code (a debug bundle or server link) with the app's QR reader
 * page; the promise gets the scanned text, or is rejected when the scan is left or can't start.
 */
public class MRNScanModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNScanModule";
    private static final int REQUEST_CODE_SCAN = 0x5c4;
    private static final String SCAN_PAGE = "merchant://merchant.example/commonQRReader";

    private Promise mScanPromise;

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE_SCAN || mScanPromise == null) {
                return;
            }
            Promise promise = mScanPromise;
            mScanPromise = null;
            String result = data == null ? null : data.getStringExtra("scan_result");
            if (resultCode == Activity.RESULT_OK && result != null) {
                promise.resolve(result);
            } else {
                promise.reject("E_SCAN_CANCELLED", "scan cancelled");
            }
        }
    };

    public MRNScanModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void scan(Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject("E_NO_ACTIVITY", "no activity to scan from");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCAN_PAGE));
        intent.setPackage(activity.getPackageName());
        mScanPromise = promise;
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_SCAN);
        } catch (Throwable throwable) {
            mScanPromise = null;
            promise.reject(throwable);
        }
    }
}
