package com.sankuai.meituan.video.persona.network;

/**
 * Asks the persona server for the config of a device: business ("vod"), player type ("ks"/"mt"),
 * SoC name, model and the app's current config (may be empty).
 */
public class VideoPersonaConfigFetchRequestBean {
    public String bizType;
    public String deviceType;
    public String socName;
    public String model;
    public String config;

    public VideoPersonaConfigFetchRequestBean(String bizType, String deviceType, String socName, String model, String config) {
        this.bizType = bizType;
        this.deviceType = deviceType;
        this.socName = socName;
        this.model = model;
        this.config = config;
    }
}
