/*
 * Delivers a scan outcome as a success flag plus a data string.
 */
package com.meituan.android.edfu.cardscanner.model;

public interface ScanResultCallback {

    void onResult(boolean result, String data);

}
