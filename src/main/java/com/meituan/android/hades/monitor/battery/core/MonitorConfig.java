/*
 * Carries on/off switches and intervals for battery and process monitoring. Seven fields are bound
 * to JSON keys by @SerializedName, and the rest carry no annotation. The only constructor sets
 * defaults and then overwrites nine fields with its arguments, so the remaining four stay false or
 * empty unless assigned later. With Gson's default setup, a class without a no-argument
 * constructor is created without running any constructor, so these defaults do not apply to parsed
 * objects.
 */
package com.meituan.android.hades.monitor.battery.core;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;

import java.util.concurrent.TimeUnit;

@Keep
public final class MonitorConfig {

    @SerializedName("enableBatteryMonitor")
    public boolean enableBatteryMonitor;
    @SerializedName("enableJiffies")
    public boolean enableJiffies;
    @SerializedName("collectInterval")
    public int collectInterval;
    @SerializedName("uploadInterval")
    public int uploadInterval;
    @SerializedName("trafficThreshold")
    public long trafficThreshold;
    @SerializedName("checkMainAlive")
    public boolean checkMainAlive;
    @SerializedName("enableProcessMonitor")
    public boolean enableProcessMonitor;

    public boolean enableKeepAliveMonitor;

    public String processName;

    public boolean enableOtherProcessRunningTimeMonitor;

    public boolean enableNonDormancyProcess;

    public boolean dstNonDormancyTimeEnable;

    public boolean enableReportExitInfo;

    static {
        b.a(-5096668715902480777L);
    }

    public MonitorConfig(boolean enableBatteryMonitor, boolean enableJiffies, int collectInterval, int uploadInterval, long trafficThreshold, boolean checkMainAlive, boolean enableProcessMonitor, boolean enableReportExitInfo, boolean dstNonDormancyTimeEnable) {
        // Every default in this block is replaced a few lines below, except for the four fields
        // that are not constructor arguments. enableReportExitInfo has no default here and takes
        // only its argument.
        this.enableBatteryMonitor = true;
        this.enableJiffies = true;
        // Five minutes is 300000 ms, which fits in an int, so the cast loses nothing.
        this.collectInterval = (int) TimeUnit.MINUTES.toMillis(5);
        this.uploadInterval = (int) TimeUnit.MINUTES.toMillis(5);
        this.trafficThreshold = -1;
        this.checkMainAlive = true;
        this.enableProcessMonitor = true;
        this.enableKeepAliveMonitor = false;
        this.processName = "";
        this.enableOtherProcessRunningTimeMonitor = false;
        this.enableNonDormancyProcess = false;
        this.dstNonDormancyTimeEnable = false;
        // The arguments are applied last, so a caller's value always replaces the default above.
        this.enableBatteryMonitor = enableBatteryMonitor;
        this.enableJiffies = enableJiffies;
        this.collectInterval = collectInterval;
        this.uploadInterval = uploadInterval;
        this.trafficThreshold = trafficThreshold;
        this.checkMainAlive = checkMainAlive;
        this.enableProcessMonitor = enableProcessMonitor;
        this.enableReportExitInfo = enableReportExitInfo;
        this.dstNonDormancyTimeEnable = dstNonDormancyTimeEnable;
    }
}
