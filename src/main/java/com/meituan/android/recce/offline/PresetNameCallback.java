/*
 * Routes an offline check result for one business id to RecceOfflineLoader2.dispatchPendingFetch,
 * which receives the id, the enable flag and the checked file.
 */
package com.meituan.android.recce.offline;

import unnamed.RecceOfflineCallback;

final class PresetNameCallback implements RecceOfflineCallback {

    private final String businessId;

    private PresetNameCallback(String businessId) {
        this.businessId = businessId;
    }

    public static RecceOfflineCallback create(String businessId) {
        return new PresetNameCallback(businessId);
    }

    @Override
    public void onResult(boolean enable, RecceOfflineFile recceOfflineFile) {
        RecceOfflineLoader2.dispatchPendingFetch(businessId, enable, recceOfflineFile);
    }
}
