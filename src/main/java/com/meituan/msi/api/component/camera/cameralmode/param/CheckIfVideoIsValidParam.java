package com.meituan.msi.api.component.camera.cameralmode.param;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class CheckIfVideoIsValidParam {
    /** The container path of the video, mapped to a real file by the file provider. */
    public String path;
}
