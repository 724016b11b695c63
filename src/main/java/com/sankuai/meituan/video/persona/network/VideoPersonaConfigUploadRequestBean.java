package com.sankuai.meituan.video.persona.network;

/**
 * Reports a device's measured config to the persona server: business ("vod"), player type
 * ("ks"/"mt"), SoC name, model and the config as JSON.
 */
public class VideoPersonaConfigUploadRequestBean {
    public String bizType;
    public String deviceType;
    public String socName;
    public String model;
    public String config;

    public VideoPersonaConfigUploadRequestBean(String bizType, String deviceType, String socName, String model, String config) {
        this.bizType = bizType;
        this.deviceType = deviceType;
        this.socName = socName;
        this.model = model;
        this.config = config;
    }
}
