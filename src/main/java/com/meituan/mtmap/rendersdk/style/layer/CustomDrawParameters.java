/*
 * Plain data holder for one custom draw pass: surface size, map camera position and angles, and
 * camera matrices. It has no logic of its own.
 */
package com.meituan.mtmap.rendersdk.style.layer;

import com.meituan.android.paladin.PaladinRecorder;
import com.meituan.robust.ChangeQuickRedirect;

public class CustomDrawParameters {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 渲染面高度
     */
    public double height;
    /**
     * 渲染面宽度
     */
    public double width;

    public double latitude;
    public double longitude;
    public double zoom;
    public double bearing;
    public double pitch;
    public double fieldOfView;
    /**
     * These arrays have no length set or checked here, so readers depend on whoever fills them.
     */
    public double[] viewMatrix;
    public double[] projectionMatrix;
    public double[] eyePosition;

    static {
        PaladinRecorder.record(-8769335161564491933L);
    }
}
