package com.dianping.sdk.pike.service;

/**
 * An event of the Pike service (such as a tunnel state change) handed to a ServiceEventHandler:
 * its type and the data that goes with it.
 */
public class ServiceEvent {
    public final int type;
    public final Object data;

    public ServiceEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
