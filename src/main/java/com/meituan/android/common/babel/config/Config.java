package com.meituan.android.common.babel.config;

import org.json.JSONObject;

/**
 * BabelReporter's settings for a process: {"forceRewrite":false,"content":{"sample":{"rate":{"value":30}}}}.
 * The rate value is a number (percent of devices that send hotfix logs) or a boolean.
 */
public class Config {

    public boolean forceRewrite;
    public Content content;

    public static class Content {
        public Sample sample;
    }

    public static class Sample {
        public Rate rate;
    }

    public static class Rate {
        /** A Double or a Boolean. */
        public Object value;
    }

    /** The config the JSON gives; null for null. Parts that are missing stay null. */
    public static Config fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Config config = new Config();
        config.forceRewrite = json.optBoolean("forceRewrite", false);
        JSONObject content = json.optJSONObject("content");
        if (content != null) {
            config.content = new Content();
            JSONObject sample = content.optJSONObject("sample");
            if (sample != null) {
                config.content.sample = new Sample();
                JSONObject rate = sample.optJSONObject("rate");
                if (rate != null) {
                    config.content.sample.rate = new Rate();
                    Object value = rate.opt("value");
                    if (value instanceof Number) {
                        value = ((Number) value).doubleValue();
                    }
                    config.content.sample.rate.value = value instanceof Double || value instanceof Boolean ? value : null;
                }
            }
        }
        return config;
    }
}
