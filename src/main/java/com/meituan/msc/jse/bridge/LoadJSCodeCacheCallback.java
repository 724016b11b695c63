package com.meituan.msc.jse.bridge;

/**
 * The outcome of loading the JS code cache of a bundle into the engine.
 */
public interface LoadJSCodeCacheCallback {
    enum LoadStatus {
        loaded,
        nonexistent,
        invalid,
        unmatched,
        unsupported
    }

    void onLoad(String cacheKey, String codePath, LoadStatus status);
}
