/*
 * Base type for prefetch response post-processors. Each returns the JSON to hand on and supplies
 * the name PrefetchResProcessorManager uses as its lookup key.
 */
package com.meituan.android.mrn.prefetch.responseProcessor;

import org.json.JSONObject;

public abstract class IPrefetchResProcessor {

    /**
     * 处理请求数据
     */
    public abstract JSONObject responseProcess(JSONObject resData, JSONObject prefetchRequest, String version);

    /**
     * 处理器名字
     */
    public abstract String responseProcessorName();
}
