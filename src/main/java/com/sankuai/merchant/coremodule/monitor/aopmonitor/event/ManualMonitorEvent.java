/*
 * An event typed "manual" with no setters of its own, so its extras come only through the
 * inherited addExtra.
 */
package com.sankuai.merchant.coremodule.monitor.aopmonitor.event;

import android.support.annotation.Keep;

@Keep
public class ManualMonitorEvent extends BaseMonitorEvent {

    public ManualMonitorEvent() {
        super();
        setPi_type("manual");
    }

}
