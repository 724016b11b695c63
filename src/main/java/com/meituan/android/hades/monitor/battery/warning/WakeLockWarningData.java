/*
 * Serializable warning record with the same three fields as the alarm warning: event string,
 * high-frequency event count and process id. Gson maps each field under its own name, and @Keep
 * keeps them from being renamed.
 */
package com.meituan.android.hades.monitor.battery.warning;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;

import java.io.Serializable;

@Keep
public class WakeLockWarningData implements Serializable {
    @SerializedName("eventStr")
    public String eventStr;
    @SerializedName("highFreqEventCount")
    public int highFreqEventCount;
    @SerializedName("pid")
    public int pid;

    static {
        b.a(6582206530240430308L);
    }

    public WakeLockWarningData(String eventStr, int highFreqEventCount, int pid) {
        this.eventStr = eventStr;
        this.highFreqEventCount = highFreqEventCount;
        this.pid = pid;
    }
}
