package com.sankuai.meituan.interfaces;

import java.util.Map;

/**
 * A preload task handed to the preload framework: what to preload (a business key and url) and its settings.
 */
public class PreloadTaskV2 {
    public final String businessKey;
    public final String url;
    public final Map<String, Object> config;

    public PreloadTaskV2(String businessKey, String url, Map<String, Object> config) {
        this.businessKey = businessKey;
        this.url = url;
        this.config = config;
    }
}
