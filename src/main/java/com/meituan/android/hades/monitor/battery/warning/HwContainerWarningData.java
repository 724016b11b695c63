/*
 * Serializable record that pairs a container name with a count and a process id. Gson maps each
 * field under its own name, and @Keep prevents shrinking from renaming them.
 */
package com.meituan.android.hades.monitor.battery.warning;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;

import java.io.Serializable;

@Keep
public class HwContainerWarningData implements Serializable {
    @SerializedName("container")
    public String container;
    @SerializedName("count")
    public int count;
    @SerializedName("pid")
    public int pid;

    static {
        b.a(4389162913301512300L);
    }

    public HwContainerWarningData(String container, int count, int pid) {
        this.container = container;
        this.count = count;
        this.pid = pid;
    }
}
