/*
 * Bridges native load results to a Java LoadByteCodeCallback. It turns the native integer status
 * into the enum, and drops the report if the callback has already been garbage collected.
 */
package com.facebook.bc;

import com.facebook.proguard.annotations.DoNotStrip;
import com.meituan.android.paladin.a;

import java.lang.ref.WeakReference;

/**
 * DoNotStrip keeps this class and its onLoad method from being removed or renamed, so native code
 * can still find them by name.
 */
@DoNotStrip
public class LoadByteCodeCallbackJNIWrapper {
    static {
        a.c(1229396491800718827L);
    }

    /**
     * The reference is weak, so the caller must keep its own strong reference to the callback;
     * otherwise onLoad may silently do nothing.
     */
    private final WeakReference<LoadByteCodeCallback> mCallback;

    public LoadByteCodeCallbackJNIWrapper(LoadByteCodeCallback callback) {
        mCallback = new WeakReference<>(callback);
    }

    @DoNotStrip
    void onLoad(String bundleURL, String leaseKey, int status) {
        LoadByteCodeCallback callback = this.mCallback.get();
        if (callback != null) {
            LoadByteCodeCallback.LoadStatus[] values = LoadByteCodeCallback.LoadStatus.values();
            // The status is used as an ordinal: 0 gives loaded and 2 gives invalid, while -1 or
            // any value of 5 and above falls back to unsupported.
            LoadByteCodeCallback.LoadStatus loadStatus = status >= 0 && status < values.length ? values[status] : LoadByteCodeCallback.LoadStatus.unsupported;
            callback.onLoad(bundleURL, leaseKey, loadStatus);
        }
    }
}
