package com.meituan.msi.api.component.camera.cameralmode.param;

import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

@MsiSupport
public class GetSupportedRatiosResp {
    /** Each ratio as "x:y". */
    public List<String> supportedRatios;
}
