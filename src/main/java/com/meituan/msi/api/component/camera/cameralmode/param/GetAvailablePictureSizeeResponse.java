package com.meituan.msi.api.component.camera.cameralmode.param;

import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

@MsiSupport
public class GetAvailablePictureSizeeResponse {
    /** Each size as "widthxheight". */
    public List<String> pictureSizes;
}
