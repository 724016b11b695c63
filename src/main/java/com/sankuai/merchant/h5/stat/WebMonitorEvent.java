/*
 * A kept monitor event type that adds nothing to BaseMonitorEvent beyond the static
 * changeQuickRedirect field.
 */
package com.sankuai.merchant.h5.stat;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

@Keep
public class WebMonitorEvent extends BaseMonitorEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
}
