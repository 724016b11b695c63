/*
 * Holds a limit-flow configuration: an on/off flag, a version string and two int time bounds.
 * Values are exposed through getters only.
 */
package com.sankuai.merchant.platform.base.horn.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class LimitFlowData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3257846646116767191L);
    }
    /**
     * Fields a deserializer does not set keep Java defaults of false, null and 0, so a missing
     * config reads as disabled.
     */
    public boolean limitEnable;
    public String version;
    public int maxTime;
    public int miniTime;

    public int getMaxTime() {
        return maxTime;
    }

    public int getMiniTime() {
        return miniTime;
    }

    public String getVersion() {
        return version;
    }

    public boolean isLimitEnable() {
        return limitEnable;
    }
}
