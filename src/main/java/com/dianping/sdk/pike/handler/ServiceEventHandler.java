/*
 * Single-method handler that receives a ServiceEvent.
 */
package com.dianping.sdk.pike.handler;

import com.dianping.sdk.pike.service.ServiceEvent;

public interface ServiceEventHandler {

    void handleEvent(ServiceEvent event);
}
