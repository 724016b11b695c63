package com.facebook.react.bridge;

/**
 * 引擎加载一个 bundle 的 JS code cache 后的结果回调 (与 {@link com.facebook.bc.LoadByteCodeCallback} 同形)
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
