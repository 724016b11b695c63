package com.meituan.msi.api.component.camera.cameralmode.param;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class TakePhotoResponse {
    public String tempImagePath;
    public String uri;
    public int width;
    public int height;
    /** The device orientation when the picture was taken: 1 portrait, 2 upside down, 3 and 4 landscape. */
    public int orientation;
}
