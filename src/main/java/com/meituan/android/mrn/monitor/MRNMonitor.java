package com.meituan.android.mrn.monitor;

import android.content.Context;

import com.meituan.android.mrn.common.AppContextGetter;

/**
 * 启动 MRN 的监控 (指标上报与网络状态跟踪)
 */
public class MRNMonitor {

    private static volatile boolean sInitialized;

    public static synchronized void init() {
        if (sInitialized) {
            return;
        }
        Context context = AppContextGetter.getContext();
        if (context == null) {
            return;
        }
        MRNDashboard.init(context);
        sInitialized = true;
    }
}
