/*
 * Payload of the onBatteryInfoChange event; OnBatteryInfoChangeEvent sets only its low-power flag
 * before dispatching it.
 */
package com.meituan.msi.api.batteryinfo;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class BatteryInfoChangeEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3349678344626902459L);
    }

    public boolean isLowPowerModeEnabled;
}
