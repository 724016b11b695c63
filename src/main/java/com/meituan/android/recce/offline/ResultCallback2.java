/*
 * Bridges a Horn config response to RecceOfflineLoader.onDownloadResult for one business, context
 * and OfflineCallback, so loading continues once Horn has answered; the success flag is forwarded
 * as given.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

final class ResultCallback2 implements RecceOfflineHornManager.HornResultCallback {

    private final String businessKey;
    private final Context context;
    private final OfflineCallback loadCallback;

    private ResultCallback2(String businessKey, Context context, OfflineCallback loadCallback) {
        this.businessKey = businessKey;
        this.context = context;
        this.loadCallback = loadCallback;
    }

    public static RecceOfflineHornManager.HornResultCallback create(String businessKey, Context context, OfflineCallback loadCallback) {
        return new ResultCallback2(businessKey, context, loadCallback);
    }

    @Override
    public void result(boolean success) {
        // onDownloadResult picks the loader from Horn's isEnable.
        RecceOfflineLoader.onDownloadResult(businessKey, context, loadCallback, success);
    }
}
