/*
 * Callback contract that receives a frame rate through onFpsUpdated.
 */
package com.meituan.android.edfu.faceeffect.previewcontrol;

public interface FpsListener {
    void onFpsUpdated(float f);
}
