/*
 * Adapts a horn result callback so its boolean result is routed into
 * RecceOfflineHornManager.onReFetchHornResult, together with the manager, listener, flag array,
 * bundle name and downstream callback captured at creation.
 */
package com.meituan.android.recce.offline;

/**
 * boolean 结果回调
 */
final class BooleanResultCallback implements RecceOfflineHornManager.HornResultCallback {

    private final RecceOfflineHornManager loader;

    private final RecceOfflineLoader.RecceOfflineListener listener;

    /**
     * The creator's array reference, not a copy, so flag changes made by onReFetchHornResult are
     * visible to everyone holding the same array.
     */
    private final boolean[] loadedFlags;

    private final String bundle;

    private final RecceOfflineHornManager.HornResultCallback callback;

    private BooleanResultCallback(RecceOfflineHornManager loader, RecceOfflineLoader.RecceOfflineListener listener, boolean[] loadedFlags, String bundle, RecceOfflineHornManager.HornResultCallback callback) {
        this.loader = loader;
        this.listener = listener;
        this.loadedFlags = loadedFlags;
        this.bundle = bundle;
        this.callback = callback;
    }

    public static RecceOfflineHornManager.HornResultCallback create(RecceOfflineHornManager loader, RecceOfflineLoader.RecceOfflineListener listener, boolean[] loadedFlags, String bundle, RecceOfflineHornManager.HornResultCallback callback) {
        return new BooleanResultCallback(loader, listener, loadedFlags, bundle, callback);
    }

    @Override
    public void result(boolean force) {
        // The received value goes in as the last argument, force; this class keeps no state of its
        // own between calls.
        RecceOfflineHornManager.onReFetchHornResult(loader, listener, loadedFlags, bundle, callback, force);
    }
}
