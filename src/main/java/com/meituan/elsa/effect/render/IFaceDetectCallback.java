/*
 * Callback receiving the FaceInfo array from face detection; @Keep preserves it through code
 * shrinking.
 */
package com.meituan.elsa.effect.render;

import android.support.annotation.Keep;

import com.meituan.elsa.effect.algorithm.FaceInfo;

@Keep
public interface IFaceDetectCallback {
    void onFaceDetection(FaceInfo[] faceInfos);
}
