package com.meituan.msi.api.component.camera.cameralmode.param;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class SetZoomParam {
    /** From 1 up to the camera's maximum zoom. */
    public float zoom;
}
