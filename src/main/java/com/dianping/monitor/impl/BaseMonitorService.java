package com.dianping.monitor.impl;

import android.content.Context;

/**
 * The base of a library's own cat monitor service: reports of one app id; a library overrides
 * getUnionid where it knows the union id better.
 */
public abstract class BaseMonitorService extends MonitorServiceImpl {

    public BaseMonitorService(Context context, int appId) {
        super(context, appId);
    }
}
