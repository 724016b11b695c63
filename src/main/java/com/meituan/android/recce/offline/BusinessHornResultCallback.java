/*
 * Turns a horn-config outcome into a download start: the factory method captures a business id, a
 * context and a resource callback, and each result call passes them, with the boolean it receives,
 * to RecceOfflineLoader.startDownload.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

final class BusinessHornResultCallback implements RecceOfflineHornManager.HornResultCallback {

    private final String businessId;
    private final Context context;
    private final InternalResourceCallback callback;

    private BusinessHornResultCallback(String businessId, Context context, InternalResourceCallback callback) {
        this.businessId = businessId;
        this.context = context;
        this.callback = callback;
    }

    public static RecceOfflineHornManager.HornResultCallback create(String businessId, Context context, InternalResourceCallback callback) {
        return new BusinessHornResultCallback(businessId, context, callback);
    }

    @Override
    public void result(boolean businessBeanDownloadResult) {
        RecceOfflineLoader.startDownload(businessId, context, callback, businessBeanDownloadResult);
    }
}
