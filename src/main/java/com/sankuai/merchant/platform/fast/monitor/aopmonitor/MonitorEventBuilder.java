/*
 * Fluently fills one monitoring event with a type and extras, then enriches it with an optional
 * context and passes it to the MonitorManager singleton as either a start or an end event.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor;

import android.content.Context;
import android.support.annotation.Nullable;

import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

public class MonitorEventBuilder {

    private BaseMonitorEvent event;

    public MonitorEventBuilder() {
        event = new BaseMonitorEvent();
    }

    public static MonitorEventBuilder create() {
        return new MonitorEventBuilder();
    }

    public MonitorEventBuilder setPiType(String pi_type) {
        event.setPi_type(pi_type);
        return this;
    }


    public MonitorEventBuilder putExtra(String key, Object val) {
        event.addExtra(key, val);
        return this;
    }

    public void sendEvent(boolean isEnd) {
        // Enrichment runs with a null context.
        sendEventWithContext((Context)null, isEnd);
    }

    public void sendEventWithContext(@Nullable Context context, boolean isEnd) {
        EventEnricher.enrich(context, event);
        // True reports the event as ended, false as started.
        if (isEnd) {
            MonitorManager.getInstance().onEventEnd(event);
        } else {
            MonitorManager.getInstance().onEventStart(event);
        }
    }
}
