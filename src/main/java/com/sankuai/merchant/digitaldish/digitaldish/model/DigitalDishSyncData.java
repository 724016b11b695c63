/*
 * Carries three sync settings: a flag, an interval and a percent. It has getters but no setters,
 * so anything filling it must write the public fields.
 */
package com.sankuai.merchant.digitaldish.digitaldish.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DigitalDishSyncData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int interval;
    public int percent;
    public boolean syncdata;

    static {
        a.c(-1451360000386938683L);
    }

    public boolean isSyncdata() {
        return syncdata;
    }

    public int getInterval() {
        return interval;
    }

    public int getPercent() {
        return percent;
    }
}
