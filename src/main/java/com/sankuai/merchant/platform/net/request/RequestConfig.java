/*
 * Plain holder for one request's headers, parameters, expected response class and tag.
 */
package com.sankuai.merchant.platform.net.request;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class RequestConfig {

    public Map<String, String> headers;
    public Map<String, Object> params;
    public Class responseType;
    public String tag;

    public RequestConfig() {
        this(Object.class);
    }

    /**
     * Both maps start empty and are HashMaps, so callers fill them after construction; the
     * no-argument form passes Object.class.
     */
    public RequestConfig(Class responseType) {
        this.params = new HashMap<>();
        this.headers = new HashMap<>();
        this.responseType = responseType;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns this for chaining; until set, the tag is null.
     */
    public RequestConfig setTag(@NonNull String tag) {
        this.tag = tag;
        return this;
    }
}
