/*
 * Manual event with no setters of its own: the constructor only tags pi_type as "manual", and any
 * details go through the inherited addExtra.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor.event;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ManualMonitorEvent extends BaseMonitorEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ManualMonitorEvent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ManualMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11822889)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11822889);
        } else {
            // Skipped when the patch check dispatches, which leaves pi_type as the base
            // constructor set it.
            setPi_type("manual");
        }
    }

    static {
        a.c(6767342629790408177L);
    }
}
