/*
 * Success payload built by handleResult from the result JSON; errCode and errMsg are never
 * assigned in this code.
 */
package com.meituan.poi.video.msi;

import com.meituan.msi.annotations.MsiSupport;

import java.util.List;
import java.util.Map;

@MsiSupport
public class EnhancedVideoResponse {

    public String status;

    public Map url;

    public int resultCode;

    public Map extraInfo;

    public Map detectInfo;

    public int errCode;

    public String errMsg;

    public List stepInfo;
    public Map sceneInfo;
}
