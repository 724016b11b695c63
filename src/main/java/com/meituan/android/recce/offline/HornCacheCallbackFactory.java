package com.meituan.android.recce.offline;

import android.content.Context;

import unnamed.ResultCallback36;

/**
 * Makes the callback of a Horn fetch made while a cached config was already handed out: only a
 * config that differs from the cached one is stored and handed on.
 */
final class HornCacheCallbackFactory implements ResultCallback36 {

    private final String hornCache;
    private final Context context;
    private final String cacheKey;
    private final ResultCallback36 callback;

    private HornCacheCallbackFactory(String hornCache, Context context, String cacheKey, ResultCallback36 callback) {
        this.hornCache = hornCache;
        this.context = context;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    public static ResultCallback36 create(String hornCache, Context context, String cacheKey, ResultCallback36 callback) {
        return new HornCacheCallbackFactory(hornCache, context, cacheKey, callback);
    }

    @Override
    public void onResult(Object result) {
        RecceOfflineHornManager.cacheIfChanged(hornCache, context, cacheKey, callback, result);
    }
}
