package com.meituan.android.recce.offline;

import android.content.Context;

import unnamed.ResultCallback36;

/**
 * Makes the callback of a first Horn fetch (nothing cached yet): the config is cached under
 * cacheKey, then handed on.
 */
final class BundleFetchCallbackFactory implements ResultCallback36 {

    private final Context context;
    private final String cacheKey;
    private final ResultCallback36 callback;

    private BundleFetchCallbackFactory(Context context, String cacheKey, ResultCallback36 callback) {
        this.context = context;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    public static ResultCallback36 create(Context context, String cacheKey, ResultCallback36 callback) {
        return new BundleFetchCallbackFactory(context, cacheKey, callback);
    }

    @Override
    public void onResult(Object result) {
        RecceOfflineHornManager.cacheAndCallback(context, cacheKey, callback, result);
    }
}
