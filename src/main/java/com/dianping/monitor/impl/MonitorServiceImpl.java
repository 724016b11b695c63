package com.dianping.monitor.impl;

import android.content.Context;

import com.dianping.monitor.MonitorApi;

import java.util.HashMap;

/**
 * A cat monitor service of one app id that also takes the shark layer's detailed request reports
 * (pvShark). Each is reported as one pv4 sample; the url, method, headers and extra texts go with
 * it only as far as pv4 carries them (the command and extend text).
 */
public abstract class MonitorServiceImpl extends a implements MonitorApi {

    public MonitorServiceImpl(Context context, int appId) {
        super(context, appId);
    }

    public void pvShark(long timestamp, String command, int netType, int tunnel, int source, int statusCode,
            int errorCode, int requestSize, int responseSize, int responseTime, String ip, String extend,
            int sampleRate, String url, String originalUrl, String method, HashMap<String, String> requestHeaders,
            HashMap<String, String> responseHeaders, String extraInfo, String label, String abTestInfo) {
        // A failure that reached no server is reported under its error code.
        int code = statusCode != 0 ? statusCode : errorCode;
        String cmd = command != null ? command : getCommand(url);
        pv4(timestamp, cmd, netType, tunnel, code, requestSize, responseSize, responseTime, ip, extend, sampleRate);
    }
}
