package com.meituan.msi.api.component.camera.cameralmode.param;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;

@MsiSupport
public class StartRecordParam {
    /** The longest recording in seconds. */
    public int timeout;
    public MtParam _mt;

    @MsiSupport
    public static class MtParam extends MtPrivacyParam {
        /** The EXIF-style orientation of the video, 0 for the device's own. */
        public int orientation;
        public boolean mute;
        /** A CamcorderProfile quality. */
        public Integer quality = android.media.CamcorderProfile.QUALITY_1080P;
    }
}
