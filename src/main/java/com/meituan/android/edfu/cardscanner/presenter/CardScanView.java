/*
 * Operations a scan screen calls on its presenter: camera zoom, aspect ratio, picture and preview
 * sizes, flash, the crop rectangle, per-frame detection, and delivering a final result or closing
 * the page.
 */
package com.meituan.android.edfu.cardscanner.presenter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.meituan.android.edfu.camerainterface.camera.PictureSize;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;

public interface CardScanView {

    void setZoom(float value);

    void setAspectRatio(int x, int y);

    void detect(Bitmap image);

    void setCropRect(@NonNull Rect rect);

    void setPictureSize(@NonNull PictureSize size);

    void reportResult(RecognizeResult resultEntity);

    void setFlash(boolean isOn);

    void setPreviewSize(@NonNull PictureSize size);

    boolean isFlashOn();

    void closePage();

    float getZoom();

    float getMaxZoom();
}
