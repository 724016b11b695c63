package com.meituan.android.mrn.module.msi;

import android.app.Activity;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.msi.MsiApiManager;
import com.meituan.android.mrn.utils.MRNEngineUtils;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.api.ApiCallback;

import java.lang.ref.WeakReference;

/**
 * The bridge from an MRN page to MSI: API calls of the page (and of its MSI component views) go
 * to the MSI portal of the page's bundle, and the answers come back through the callbacks.
 */
@ReactModule(name = MSIBridgeModule.NAME)
public class MSIBridgeModule extends ReactContextBaseJavaModule {
    public static final String NAME = "MSIModule";
    private static final String TAG = "MSIBridgeModule";

    private MsiApiManager mApiManager;

    public MSIBridgeModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /** The MSI portal of this page's bundle, built on first use. */
    public ApiPortal getApiPortal() {
        return getApiManager().apiPortal;
    }

    /** Calls the MSI API that msg describes; the answer goes to sucCallback or failCallback. */
    public void doInvokeApi(String msg, final Callback sucCallback, final Callback failCallback) {
        getApiManager().invokeAsync(msg, new ApiCallback<Object>() {
            @Override
            public void onFail(Object response) {
                if (failCallback != null) {
                    failCallback.invoke(response);
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (sucCallback != null) {
                    sucCallback.invoke(response);
                }
            }
        });
    }

    /** A component API call sent by an MSI view manager's command; nobody waits for its answer. */
    public void invokeForComponentByViewManager(String msg) {
        doInvokeApi(msg, null, new Callback() {
            @Override
            public void invoke(Object... args) {
                FLog.e(TAG, "invokeForComponent failed: " + (args.length > 0 ? args[0] : null));
            }
        });
    }

    private synchronized MsiApiManager getApiManager() {
        if (mApiManager == null) {
            Activity activity = getCurrentActivity();
            MRNInstance instance = MRNEngineUtils.getCurrentMRNInstance(getReactApplicationContext());
            mApiManager = new MsiApiManager(activity == null ? null : new WeakReference<>(activity),
                    instance == null ? null : instance.bundle);
        }
        return mApiManager;
    }
}
