package com.meituan.msi.api.cropimage;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The cropped image, as a temporary file.
 */
@MsiSupport
public class CropImageResponse {
    public String tempFilePath;
}
