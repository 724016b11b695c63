package com.meituan.msi.api.component.camera.cameralmode.param;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;

@MsiSupport
public class StopRecordParam {
    /** Whether the recorded video is compressed before it is handed back. */
    public boolean compressed;
    public MtPrivacyParam _mt;
}
