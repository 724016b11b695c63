/*
 * Receives OrientationDetector output: 0 portrait or 1 landscape, plus an ActivityInfo
 * screen-orientation constant.
 */
package com.meituan.android.edfu.cardscanner;

public interface OrientationCallback {
    void onRotate(int orientation, int rotation);
}
