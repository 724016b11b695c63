/*
 * Bridges OfflineLoadListener to RecceOfflineLoader2: onLoaded passes the loaded file and its
 * isPreset flag, together with the context and ResultCallback2 captured at creation, to
 * RecceOfflineLoader2.onInstallResult.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import unnamed.OfflineLoadListener;

final class PresetProcessCallback implements OfflineLoadListener {

    private final Context context;
    /**
     * Passed through untouched, so onInstallResult receives the same ResultCallback2 the creator
     * supplied, such as a DownloadCompleteCallback.
     */
    private final RecceOfflineLoader2.ResultCallback2 callback;

    private PresetProcessCallback(Context context, RecceOfflineLoader2.ResultCallback2 callback) {
        this.context = context;
        this.callback = callback;
    }

    public static OfflineLoadListener create(Context context,
                                             RecceOfflineLoader2.ResultCallback2 callback) {
        return new PresetProcessCallback(context, callback);
    }

    @Override
    public void onLoaded(RecceOfflineFile df, boolean isPreset) {
        RecceOfflineLoader2.onInstallResult(context, callback, df, isPreset);
    }
}
