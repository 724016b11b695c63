/*
 * Builds a click event: the constructor fixes pi_type to "click", and each setter stores one
 * detail of the clicked view under its own extras key and returns the click type, so chained calls
 * keep it.
 */
package com.sankuai.merchant.coremodule.monitor.aopmonitor.event;

import android.support.annotation.Keep;

@Keep
public class ClickMonitorEvent extends BaseMonitorEvent {
    public ClickMonitorEvent() {
        super();
        setPi_type("click");
    }

    public ClickMonitorEvent setViewResId(int resId) {
        addExtra("view_res_id", resId);
        return this;
    }

    public ClickMonitorEvent setViewId(String viewId) {
        addExtra("view_id", viewId);
        return this;
    }


    public ClickMonitorEvent setPosition(int position) {
        addExtra("position", position);
        return this;
    }

    public ClickMonitorEvent setText(String text) {
        addExtra("text", text);
        return this;
    }
}
