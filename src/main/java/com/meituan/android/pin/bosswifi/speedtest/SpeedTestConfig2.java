package com.meituan.android.pin.bosswifi.speedtest;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The Horn "wifi_speed_test" block: the speed test settings plus the pages (activity class names)
 * on which the speed test is offered.
 */
@Keep
public class SpeedTestConfig2 extends SpeedTestConfig {

    @SerializedName("activityList")
    public List<String> activityList;

    @Override
    public String toString() {
        return "SpeedTestConfig2{" + super.toString() + ", activityList=" + activityList + '}';
    }
}
