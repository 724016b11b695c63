/*
 * Turns an asynchronous bundles fetch result into a call to
 * RecceOfflineHornManager.onBundlesReFetched, carrying the manager, bundle name, listener, flag
 * array, downstream callback and Context that were fixed when the callback was created.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import unnamed.ResultCallback36;

/**
 * bundles回调
 */
final class BundleLoadCallback implements ResultCallback36 {

    private final RecceOfflineHornManager loader;

    private final String bundle;

    private final RecceOfflineLoader.RecceOfflineListener listener;

    /**
     * The same array reference the creator holds, not a copy, so flag updates made while handling
     * the re-fetch are visible to the creator.
     */
    private final boolean[] loadedFlags;

    private final RecceOfflineHornManager.HornResultCallback callback;

    private final Context context;

    private BundleLoadCallback(RecceOfflineHornManager loader, String bundle, RecceOfflineLoader.RecceOfflineListener listener, boolean[] loadedFlags, RecceOfflineHornManager.HornResultCallback callback, Context context) {
        this.loader = loader;
        this.bundle = bundle;
        this.listener = listener;
        this.loadedFlags = loadedFlags;
        this.callback = callback;
        this.context = context;
    }

    /**
     * Stands in for the private constructor; each call builds a new instance holding only the
     * arguments it was given.
     */
    public static ResultCallback36 create(RecceOfflineHornManager loader, String bundle, RecceOfflineLoader.RecceOfflineListener listener, boolean[] loadedFlags, RecceOfflineHornManager.HornResultCallback callback, Context context) {
        return new BundleLoadCallback(loader, bundle, listener, loadedFlags, callback, context);
    }

    /**
     * Casts the fetched result to RecceOfflineBundles and passes it to onBundlesReFetched
     * with the bundle, flags and callback captured at creation. Any other result type throws
     * ClassCastException.
     */
    @Override
    public void onResult(Object o) {
        RecceOfflineHornManager.onBundlesReFetched(loader, bundle, listener, loadedFlags, callback, context, (RecceOfflineBundles) o);
    }

}
