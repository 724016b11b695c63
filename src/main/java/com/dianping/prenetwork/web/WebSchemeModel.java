package com.dianping.prenetwork.web;

/**
 * The prefetch configs downloaded for one page, kept with the url they came from and the
 * timestamp of the brief that named them.
 */
public class WebSchemeModel {
    public String schemeUrl;
    public String configs;
    public String pnConfigUrl;
    public long updateTimestamp;
    public String preNetworkKey;

    public WebSchemeModel() {
    }

    public WebSchemeModel(String schemeUrl, String configs, String pnConfigUrl, long updateTimestamp, String preNetworkKey) {
        this.schemeUrl = schemeUrl;
        this.configs = configs;
        this.pnConfigUrl = pnConfigUrl;
        this.updateTimestamp = updateTimestamp;
        this.preNetworkKey = preNetworkKey;
    }
}
