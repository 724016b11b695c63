/*
 * An exception event typed "exception"; setExceptionMessage stores any object under the "message"
 * extras key and returns this type for chaining.
 */
package com.sankuai.merchant.coremodule.monitor.aopmonitor.event;

import android.support.annotation.Keep;

@Keep
public class ExceptionMonitorEvent extends BaseMonitorEvent {
    public ExceptionMonitorEvent() {
        super();
        setPi_type("exception");
    }

    public ExceptionMonitorEvent setExceptionMessage(Object o) {
        addExtra("message", o);
        return this;
    }

}
