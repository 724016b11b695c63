package com.meituan.cronet.nativec;

import org.chromium.meituan.net.impl.c;

import unnamed.CronetUtils;
import unnamed.RequestMetrics;

/** Reports the request metrics that the Cronet engine hands over, with the reporting agent and source. */
public class a {
    public static volatile a instance;

    public static a g() {
        if (instance == null) {
            synchronized (a.class) {
                if (instance == null) {
                    instance = new a();
                }
            }
        }
        return instance;
    }

    public void j(RequestMetrics metrics, c request, String agent, String source) {
        if (metrics == null) {
            return;
        }
        CronetUtils.logDebug("metrics ", metrics, " request=", request, " agent=", agent, " source=", source);
    }
}
