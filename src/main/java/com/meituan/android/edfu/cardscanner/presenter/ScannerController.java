/*
 * Operations shared by the scanner view contracts: zoom within the camera's reported range,
 * recognition of a bitmap through the default pipeline or with chosen local algorithms, preview
 * placement, and ending the scan with or without a result.
 */
package com.meituan.android.edfu.cardscanner.presenter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectCallback;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;

import java.util.List;

public interface ScannerController {

    void setZoom(float zoom);

    void recognize(Bitmap bitmap);

    void recognize(Bitmap bitmap, @NonNull List<LocalAlgorithm> algorithms, List<Object> options, @NonNull MultiInspectCallback callback);

    void setPreviewRect(@NonNull Rect rect);

    void finishWithResult(RecognizeResult result);

    void finish();

    float getMinZoom();

    float getMaxZoom();

}
