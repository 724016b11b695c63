/*
 * Receives either an error message or a ready local path, version and source.
 */
package com.meituan.android.recce.offline;

public interface OfflineCallback {
    void onError(String errorMsg);

    void onReady(String localPath, String version, RecceOfflineManagerDivaRule.RecceOfflineSource source);
}
