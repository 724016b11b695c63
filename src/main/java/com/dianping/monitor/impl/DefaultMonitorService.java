package com.dianping.monitor.impl;

import android.content.Context;

/**
 * The monitor service of one app id as the libraries make it for themselves; a library overrides
 * getUnionid where it knows the union id better.
 */
public class DefaultMonitorService extends MonitorServiceImpl {

    public DefaultMonitorService(Context context, int appId) {
        super(context, appId);
    }
}
