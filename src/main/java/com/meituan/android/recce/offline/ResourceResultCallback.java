/*
 * Turns a RecceOfflineCallback result into
 * RecceOfflineManagerDivaRule.ResourceLoadCallback.onFileChecked, carrying the business id, the
 * file being checked, its DDResource and the final OfflineCallback.
 */
package com.meituan.android.recce.offline;

import com.meituan.met.mercury.load.core.DDResource;

import unnamed.RecceOfflineCallback;

final class ResourceResultCallback implements RecceOfflineCallback {

    private final String businessId;
    private final RecceOfflineFile2 recceOfflineFile;
    private final DDResource resource;
    private final OfflineCallback loadCallback;

    private ResourceResultCallback(String businessId, RecceOfflineFile2 recceOfflineFile, DDResource resource, OfflineCallback loadCallback) {
        this.businessId = businessId;
        this.recceOfflineFile = recceOfflineFile;
        this.resource = resource;
        this.loadCallback = loadCallback;
    }

    public static RecceOfflineCallback create(String businessId, RecceOfflineFile2 recceOfflineFile, DDResource resource, OfflineCallback loadCallback) {
        return new ResourceResultCallback(businessId, recceOfflineFile, resource, loadCallback);
    }

    @Override
    public void onResult(boolean enable, RecceOfflineFile recceOfflineFile) {
        // Both files are forwarded: first the one captured at creation, read through this because
        // the parameter shadows the field, then after the enable flag the one the checker passed
        // in.
        RecceOfflineManagerDivaRule.ResourceLoadCallback.onFileChecked(businessId, this.recceOfflineFile, resource, loadCallback, enable, recceOfflineFile);

    }
}
