/*
 * Plain holder of fault-monitoring settings, with public mutable fields and no logic; unset fields
 * keep Java defaults of false, 0 and 0.0.
 */
package com.meituan.met.mercury.load.fault;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class FaultMonitorConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7363762482939883665L);
    }

    // 是否开启监控
    public boolean enable;

    // 监控窗口时间范围
    public int windowSeconds;

    // 监控窗口内最低请求数
    public int minRequestCount;


    // 错误率阈值
    public double failRateThreshold;

    public int consecutiveFailThreshold;

    // 监控信息上报采样率
    public double reportSample;
}
