package com.meituan.doraemon.debugpanel.net;

import java.util.Map;

/**
 * One request of a mini app with its response, as the debug panel lists them.
 */
public class NetCacheInfo {

    public String time;
    public Map request;
    public Map response;

    public NetCacheInfo(String time, Map request, Map response) {
        this.time = time;
        this.request = request;
        this.response = response;
    }
}
