package com.meituan.msi.api.cropimage;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MsiCallback;

/**
 * Lets the user crop an image.
 */
public interface ICropImage extends IMsiApi {
    @MsiApiMethod(name = "cropImage", request = CropImageParam.class, response = CropImageResponse.class, onUiThread = true, isExtendable = true)
    void cropImage(CropImageParam cropImageParam, MsiCallback msiCallback);
}
