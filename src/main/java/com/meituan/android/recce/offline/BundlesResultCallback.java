/*
 * Receives a bundles fetch result and passes it, cast to RecceOfflineBundles, to
 * RecceOfflineHornManager.onBundlesFetched with the manager and Context given at creation; unlike
 * BundleLoadCallback it carries no bundle name, listener or flags.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import unnamed.ResultCallback36;

/**
 * RecceOfflineBundles结果回调
 */
final class BundlesResultCallback implements ResultCallback36 {

    private final RecceOfflineHornManager loader;

    private final Context context;

    private BundlesResultCallback(RecceOfflineHornManager loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    public static ResultCallback36 create(RecceOfflineHornManager loader, Context context) {
        return new BundlesResultCallback(loader, context);
    }

    @Override
    public void onResult(Object o) {
        RecceOfflineHornManager.onBundlesFetched(loader, context, (RecceOfflineBundles) o);
    }
}
