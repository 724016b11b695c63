/*
 * Request fields for selfCertificationMaterials; empty mode, requireLocation and sceneToken fall
 * back to defaults in openEnhancedVideo.
 */
package com.meituan.poi.video.msi;

import com.meituan.msi.annotations.MsiSupport;

import java.util.Map;

@MsiSupport
public class EnhancedVideoParams {

    public String mode;

    public String requireLocation;

    public String sceneToken;

    public Map<String, Object> appendInfo;

    public Map<String, Object> lastResult;
}
