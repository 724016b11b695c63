/*
 * Forwards a code-cache load result from native code to a Java callback that is held only weakly.
 * The raw status integer is turned into a LoadStatus value before the callback runs.
 */
package com.facebook.react.bridge;

import com.facebook.proguard.annotations.DoNotStrip;
import com.meituan.android.paladin.Paladin;

import java.lang.ref.WeakReference;

/**
 * {@link LoadJSCodeCacheCallback} 的包装器, 给 C++ 层使用
 */
@DoNotStrip
class LoadJSCodeCacheCallbackJNIWrapper {
    static {
        Paladin.record(-8789350050196265587L);
    }

    /**
     * This reference does not keep the callback alive. Once the callback has been collected,
     * onLoad drops the result without any effect.
     */
    private final WeakReference<LoadJSCodeCacheCallback> mCallback;

    LoadJSCodeCacheCallbackJNIWrapper(LoadJSCodeCacheCallback callback) {
        mCallback = new WeakReference<>(callback);
    }

    @DoNotStrip
    void onLoad(String cacheKey,
                String codePath,
                int statusIndex) {
        LoadJSCodeCacheCallback callback = mCallback.get();
        if (callback != null) {
            LoadJSCodeCacheCallback.LoadStatus status;
            LoadJSCodeCacheCallback.LoadStatus[] allStatus = LoadJSCodeCacheCallback.LoadStatus.values();
            // The index is read as a position in LoadStatus declaration order. Values outside that
            // range, such as -1 or values().length, become unsupported.
            if (statusIndex >= 0 && statusIndex < allStatus.length) {
                status = allStatus[statusIndex];
            } else {
                status = LoadJSCodeCacheCallback.LoadStatus.unsupported;
            }

            callback.onLoad(cacheKey, codePath, status);
        }
    }

}
