package com.meituan.msi.api.cropimage;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;

/**
 * The request of cropImage: the image, and either an aspect ratio ("16:9") or an explicit crop rectangle (in
 * {@code _mt}, in pixels of the image).
 */
@MsiSupport
public class CropImageParam {
    @MsiParamChecker(required = true)
    public String src;
    public String cropScale;
    public CropImageMtParam _mt;

    @MsiSupport
    public static class CropImageMtParam extends MtPrivacyParam {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
