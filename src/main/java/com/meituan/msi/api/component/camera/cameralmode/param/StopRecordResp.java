package com.meituan.msi.api.component.camera.cameralmode.param;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class StopRecordResp {
    public String tempThumbPath;
    public String tempVideoPath;
    public String uri;
}
