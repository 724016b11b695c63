/*
 * A page event typed "page"; setLifecycle records the lifecycle stage as the "lifecycle" extra and
 * returns this type for chaining.
 */
package com.sankuai.merchant.coremodule.monitor.aopmonitor.event;

import android.support.annotation.Keep;

@Keep
public class PageMonitorEvent extends BaseMonitorEvent {

    public PageMonitorEvent() {
        super();
        setPi_type("page");
    }

    public PageMonitorEvent setLifecycle(String lifecycle) {
        addExtra("lifecycle", lifecycle);
        return this;
    }

}
