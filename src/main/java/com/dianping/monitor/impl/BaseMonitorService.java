package com.dianping.monitor.impl;

import android.content.Context;

import java.util.List;

/**
 * The base of a library's own cat monitor service: reports of one app id; a library overrides
 * getUnionid where it knows the union id better.
 */
public abstract class BaseMonitorService extends MonitorServiceImpl {

    /** How long, in milliseconds, samples are gathered before they go out together. */
    private volatile int mDuration = 60000;

    /** How many crashes are reported within one duration at most. */
    private volatile int mCrashMonitorTimes;

    public BaseMonitorService(Context context, int appId) {
        super(context, appId);
    }

    /** Sets how long, in milliseconds, samples are gathered before they go out together. */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    /** Sets how many crashes are reported within one duration at most. */
    public void setCrashMonitorTimes(int times) {
        mCrashMonitorTimes = times;
    }

    /**
     * Reports what a host resolved to: one sample under the host, with its addresses, comma-joined,
     * as the ip; a host that resolved to nothing is not reported.
     */
    public void uploadDNS(String host, List<String> ips) {
        if (host == null || host.length() == 0 || ips == null || ips.isEmpty()) {
            return;
        }
        StringBuilder joined = new StringBuilder();
        for (String ip : ips) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(ip);
        }
        pv4(0L, host, 0, 0, 200, 0, 0, 0, joined.toString(), "dns");
    }
}
