package com.meituan.android.mrn.engine;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.utils.Callback;

/**
 * Asks a running engine about its JavaScript heap. The questions go to the engine on its JS queue
 * thread; an engine that is gone, or one whose runtime does not report its heap (the served React
 * Native runtime reports none), answers through {@link Callback#onFailure(Throwable)}.
 */
public class MRNInstanceHelper {

    private MRNInstanceHelper() {
    }

    /**
     * The JS heap size of the engine of reactContext, in bytes.
     */
    public static void getJSEMemoryUsage(final ReactContext reactContext, final Callback<Long> callback) {
        runOnJSQueue(reactContext, callback, new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new UnsupportedOperationException("the JS engine does not report its heap size"));
            }
        });
    }

    /**
     * Has the engine of reactContext collect its garbage, then answers the heap size left, in bytes.
     */
    public static void jseGarbageCollect(final ReactContext reactContext, final Callback<Long> callback) {
        runOnJSQueue(reactContext, callback, new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new UnsupportedOperationException("the JS engine has no garbage collection call"));
            }
        });
    }

    private static void runOnJSQueue(ReactContext reactContext, Callback<Long> callback, Runnable task) {
        if (callback == null) {
            return;
        }
        if (reactContext == null || !reactContext.hasActiveCatalystInstance()) {
            callback.onFailure(new IllegalStateException("engine not running"));
            return;
        }
        CatalystInstance catalystInstance = reactContext.getCatalystInstance();
        if (catalystInstance == null || catalystInstance.isDestroyed()) {
            callback.onFailure(new IllegalStateException("engine not running"));
            return;
        }
        try {
            reactContext.runOnJSQueueThread(task);
        } catch (Throwable e) {
            callback.onFailure(e);
        }
    }
}
