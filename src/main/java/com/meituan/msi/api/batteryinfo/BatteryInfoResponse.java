/*
 * Plain data holder for the battery charge level, the charging state and the low-power-mode flag;
 * nothing here fills or checks these fields.
 */
package com.meituan.msi.api.batteryinfo;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class BatteryInfoResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3569133345032297813L);
    }

    public int level;
    public boolean isCharging;
    public boolean isLowPowerModeEnabled;
}
