/*
 * Controller contract that adds detect-mode and focus-area setters to ScannerController.
 */
package com.meituan.android.edfu.cardscanner.presenter;

import android.graphics.Rect;

public interface FocusScannerView extends ScannerController {

    void setDetectMode(int mode);

    void setFocusArea(Rect focusArea);

}
