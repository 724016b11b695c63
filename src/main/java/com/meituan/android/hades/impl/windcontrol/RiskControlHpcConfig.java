/*
 * Holds a risk-control switch and a timestamp that Gson maps from the JSON keys "enable" and
 * "timestamp". @Keep stops shrinking from removing or renaming the class and fields, so those
 * mappings survive.
 */
package com.meituan.android.hades.impl.windcontrol;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;

@Keep
public class RiskControlHpcConfig {

    @SerializedName("enable")
    public boolean enable;
    @SerializedName("timestamp")
    public long timestamp;

    static {
        b.a(-6695511388052683488L);
    }

    public RiskControlHpcConfig() {
        enable = false;
        // A new instance starts disabled, with this fixed timestamp.
        timestamp = 1715153255;
    }

    /**
     * Defaults are assigned first and then overwritten, so the arguments always win.
     */
    public RiskControlHpcConfig(boolean enable, long timestamp) {
        this.enable = false;
        this.timestamp = 1715153255;
        this.enable = enable;
        this.timestamp = timestamp;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
