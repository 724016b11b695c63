/*
 * Adds to the scan view inspection by a list of local algorithms with optional configs, and
 * capture of one picture. The picture is delivered either as a bare bitmap through ImageCallback
 * or, through a DetectListener, together with its capture info.
 */
package com.meituan.android.edfu.cardscanner.presenter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.meituan.android.edfu.cardscanner.detector.DetectListener;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.AlgorithmConfig;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.InspectCallback;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;

import java.util.List;

public interface MultiInspectPresenter extends CardScanView {
    void inspect(Bitmap bitmap,
                 @NonNull List<LocalAlgorithm> algorithms,
                 List<AlgorithmConfig> configs,
                 @NonNull InspectCallback callback);

    void setDetectListener(DetectListener listener);

    void captureImage(ImageCallback callback);

    /**
     * In DefaultCardScanPresenter, onImage gets the captured bitmap, and onError gets an
     * IllegalStateException when the camera returns no bitmap.
     */
    interface ImageCallback {
        void onImage(Bitmap bitmap);

        void onError(Throwable e);
    }
}
