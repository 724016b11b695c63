/*
 * Scan status observer that is also told when a picture is taken.
 */
package com.google.zxing.client.android.camerascanner;

import com.google.zxing.client.android.ScanStatusObserver;

public interface CameraScannerStatusObserver extends ScanStatusObserver {
    void onPictureTake();
}
