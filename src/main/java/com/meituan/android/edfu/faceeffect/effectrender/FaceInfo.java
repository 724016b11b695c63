/*
 * Carries one face's landmark points with their count, plus a rectangle and a pose flag; the
 * native setImageBuffer call in JNIRetouchAgorithm returns arrays of it.
 */
package com.meituan.android.edfu.faceeffect.effectrender;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class FaceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float[] landmarkpoints;
    public int pointsize;
    public float left;
    public float top;
    public float recwidth;
    public float recheight;
    public boolean pose;

    static {
        Paladin.record("017ff29457bd8a2c67f8af376a8b0c7e");
    }

    /**
     * Sets only the points and count, so left, top, recwidth and recheight stay 0 and pose stays
     * false.
     */
    public FaceInfo(float[] landmarkpoints, int pointsize) {
        this.pointsize = pointsize;
        this.landmarkpoints = landmarkpoints;
    }
}
