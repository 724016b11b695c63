/*
 * Serializable warning record: an event string, how many high-frequency events were counted, and
 * the process id. Gson reads and writes each field under its own name, and @Keep protects them
 * from renaming.
 */
package com.meituan.android.hades.monitor.battery.warning;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;

import java.io.Serializable;

@Keep
public class AlarmWarningData implements Serializable {
    @SerializedName("eventStr")
    public String eventStr;
    @SerializedName("highFreqEventCount")
    public int highFreqEventCount;
    @SerializedName("pid")
    public int pid;

    static {
        b.a(7181921805587113191L);
    }

    public AlarmWarningData(String eventStr, int highFreqEventCount, int pid) {
        this.eventStr = eventStr;
        this.highFreqEventCount = highFreqEventCount;
        this.pid = pid;
    }
}
