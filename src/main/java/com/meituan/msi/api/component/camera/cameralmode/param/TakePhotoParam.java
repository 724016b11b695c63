package com.meituan.msi.api.component.camera.cameralmode.param;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;

@MsiSupport
public class TakePhotoParam {
    /** "high", "normal" or "low". */
    public String quality;
    public MtParam _mt;

    @MsiSupport
    public static class MtParam extends MtPrivacyParam {
        /** The EXIF orientation to write, as text; "0" or null for the device's own. */
        public String orientation;
        /** JPEG quality from 0.8 to 1; other values keep the camera's. */
        public float quality;
        public boolean pauseAfterCapture;
    }
}
