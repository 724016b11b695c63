/*
 * Bridges OfflineLoadListener to RecceOfflineLoader2: onLoaded passes the file and its isPreset
 * flag, together with the captured context and business id, to
 * RecceOfflineLoader2.onDownloadResult.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import unnamed.OfflineLoadListener;

final class PresetStatusCallback implements OfflineLoadListener {

    private final Context context;
    private final String businessId;

    private PresetStatusCallback(Context context, String businessId) {
        this.context = context;
        this.businessId = businessId;
    }

    public static OfflineLoadListener create(Context context, String businessId) {
        return new PresetStatusCallback(context, businessId);
    }

    @Override
    public void onLoaded(RecceOfflineFile df, boolean isPreset) {
        // The business id forwarded here is the one fixed at creation, not one read from df.
        RecceOfflineLoader2.onDownloadResult(context, businessId, df, isPreset);
    }
}
