/*
 * Carries one face record: landmark coordinates with their count, a rectangle given by left, top,
 * width and height, and a pose flag.
 */
package com.meituan.elsa.effect.algorithm;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class FaceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float rectWidth;
    public float rectHeight;
    public float[] landmarkPoints;
    public int pointSize;
    public float top;
    public float left;
    public boolean pose;

    static {
        Paladin.record(3501771817020145120L);
    }

    public FaceInfo(float[] points, int pointSize) {
        // pointSize is boxed so it can go into the argument array passed to PatchProxy.
        Object[] os = {points, new Integer(pointSize)};
        ChangeQuickRedirect changeQuickRedirect = FaceInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6708160)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6708160);
            return;
        }
        // Only the points and their count are set; the rectangle fields stay 0 and pose stays
        // false until assigned. The array is stored by reference, so later writes to the caller's
        // array show up here.
        this.pointSize = pointSize;
        landmarkPoints = points;
    }
}
