/*
 * Defines the steps of a multi-algorithm quality check: start and finish signals, recognition of a
 * bitmap reported through a RecognizeCallback, and inspection of either a camera frame or a bitmap
 * with corner coordinates against a list of local algorithms, with a results list and a callback
 * for the outcome.
 */
package com.meituan.android.edfu.cardscanner.detector;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectCallback;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeCallback;
import com.meituan.android.edfu.edfucamera.argorithm.CameraFrame;

import java.util.List;

/**
 * 多算法质检
 */
public interface MultiInspectListener {

    void onStart();

    void onFinish();

    void recognize(Bitmap imageBitmap, RecognizeCallback recognizeCallback);

    void inspect(CameraFrame cameraFrame, float[] corners, @NonNull List<LocalAlgorithm> mAlgorithms,
                 List<Object> results, MultiInspectCallback callback);

    void inspect(Bitmap imageBitmap, float[] corners, @NonNull List<LocalAlgorithm> mAlgorithms,
                 List<Object> results, MultiInspectCallback callback);
}
