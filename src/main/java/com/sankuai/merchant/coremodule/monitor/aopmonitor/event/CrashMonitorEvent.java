/*
 * The parent constructor first sets pi_type to "exception", then this constructor overwrites it
 * with "crash".
 */
package com.sankuai.merchant.coremodule.monitor.aopmonitor.event;

import android.support.annotation.Keep;

@Keep
public class CrashMonitorEvent extends ExceptionMonitorEvent {
    public CrashMonitorEvent() {
        super();
        setPi_type("crash");
    }
}
