/*
 * Scan view for presenters that work on RawImage frames instead of bitmaps. Its inspect also takes
 * a zoomEnough flag, and it adds setting a scan rectangle, resetting the scan and setting an
 * integer mode.
 */
package com.meituan.android.edfu.cardscanner.presenter;

import android.graphics.Rect;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.AlgorithmConfig;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.InspectCallback;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.edfucamera.argorithm.RawImage;

import java.util.List;

/**
 * 适用于使用raw图像处理的扫描场景
 */
public interface RawScanView extends CardScanView {
    void inspect(RawImage rawImage,
                 List<LocalAlgorithm> algorithms,
                 List<AlgorithmConfig> configs,
                 boolean zoomEnough,
                 InspectCallback callback);

    void setScanRect(Rect rect);

    void resetScan();

    void setMode(int mode);
}
