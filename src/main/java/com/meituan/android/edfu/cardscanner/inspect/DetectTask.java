/*
 * Runs card detection on a camera frame through a native detector. nativeLoad creates the native
 * object from the model path and type, prepareInput passes the current frame, the algorithm list
 * and rect-derived features to JNICardDetect.detect, and nativeRelease frees the object. The
 * native handle is the shared state: nonzero means loaded, and releasing resets it to zero so
 * prepareInput returns null from then on. onStateChange logs stage timings and reports detect,
 * reflect and blur durations. Every method first checks PatchProxy and, when it takes the call,
 * dispatches there instead of running its own body.
 */
package com.meituan.android.edfu.cardscanner.inspect;

import android.graphics.Rect;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.meituan.android.edfu.cardscanner.detector.DetectResult;
import com.meituan.android.edfu.cardscanner.detector.jni.JNICardDetect;
import com.meituan.android.edfu.edfucamera.argorithm.RawImage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AbsInspectTask;
import unnamed.CardScannerReporter;
import unnamed.InspectExecutor;
import unnamed.LogUtils4;
import unnamed.PreviewConfig;
import unnamed.SizeUtils;

public class DetectTask extends AbsInspectTask<DetectResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1363986361320004639L);
    }

    @Keep
    public void onStateChange(int code, int cost) {
        Object[] objArr = {new Integer(code), new Integer(cost)};
        ChangeQuickRedirect changeQuickRedirect = DetectTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3521420)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3521420);
        } else if (cost <= 0) {
        } else {
            LogUtils4.logInfo("DetectTask", "onStateChange code: " + code + " cost: " + cost);
            if (code == 0) {
                CardScannerReporter.getInstance().reportValue("cardscanner_frame_detect_time", cost);
            } else if (code == 1) {
                CardScannerReporter.getInstance().reportValue("cardscanner_frame_reflect_time", cost);
            } else if (code == 2) {
                CardScannerReporter.getInstance().reportValue("cardscanner_frame_blur_time", cost);
            }
        }
    }

    @Override // unnamed.AbsInspectTask
    public long nativeLoad() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DetectTask.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12840119) ? ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12840119)).longValue() : JNICardDetect.objInit(this.modelPath, this.type, this);
    }

    public DetectTask(int type, @NonNull InspectExecutor<DetectResult> executor) {
        super(type, executor);
        Object[] objArr = {new Integer(type), executor};
        ChangeQuickRedirect changeQuickRedirect = DetectTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3529565)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3529565);
        }
    }

    /**
     * Returns five floats: slot 0 is height over width, slot 1 is the top edge over the preview
     * height, and slots 2 to 4 are -1; a null rect gives all -1. Example: top 300, width 400 and
     * height 350 with a preview height of 1280 give [0.875, 0.234375, -1, -1, -1]. A zero width
     * makes slot 0 Infinity or NaN, because the division is done in float.
     */
    private float[] getRectFeatures(Rect rect) {
        Object[] objArr = {rect};
        ChangeQuickRedirect changeQuickRedirect = DetectTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14110238)) {
            return (float[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14110238);
        }
        float[] features = new float[5];
        if (rect == null) {
            for (int i = 0; i < 5; i++) {
                features[i] = -1.0f;
            }
            return features;
        }
        float f01 = rect.height() * 1.0f / rect.width();
        float f1 = rect.top * 1.0f / SizeUtils.getSize(PreviewConfig.previewSize).y;
        features[0] = f01;
        features[1] = f1;
        for (int i2 = 2; i2 < 5; i2++) {
            features[i2] = -1.0f;
        }
        return features;
    }

    @Override // unnamed.AbsInspectTask
    public void nativeRelease() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DetectTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4823675)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4823675);
        } else {
            releaseNativeHandler();
        }
    }

    @Override // unnamed.AbsInspectTask
    public DetectResult prepareInput() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DetectTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 318822)) {
            return (DetectResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 318822);
        }
        if (this.nativeHandle != 0) {
            RawImage rawImage = this.modelInfo.rawImage;
            if (rawImage != null && rawImage.m_jDataObj != null) {
                ExtraInfo extraInfo = new ExtraInfo();
                float[] features = null;
                if (this.modelInfo.bounds != null) {
                    // Features derived from the bounds rect; unused slots stay -1.
                    features = getRectFeatures(this.modelInfo.bounds);
                } else {
                    features = new float[5];
                    for (int i = 0; i < 5; i++) {
                        features[i] = -1.0f;
                    }
                }
                extraInfo.fData = features;
                return JNICardDetect.detect(this.nativeHandle, this.modelInfo.rawImage, new AlgorithmWrapper(this.algorithms, this.configs, false), extraInfo);
            }
        }
        return null;
    }

    /**
     * Frees the native object only when the handle is nonzero and then zeroes it. A second release
     * therefore does nothing, and later prepareInput calls return null instead of using a freed
     * handle.
     */
    private void releaseNativeHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DetectTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12452480)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12452480);
            return;
        }
        LogUtils4.logDebug("DetectTask", "objFree nativeHandler: " + this.nativeHandle);
        if (this.nativeHandle != 0) {
            JNICardDetect.objFree(this.nativeHandle);
            this.nativeHandle = 0;
        }
    }
}
