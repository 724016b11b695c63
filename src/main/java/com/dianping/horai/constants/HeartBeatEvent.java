package com.dianping.horai.constants;

/**
 * EventBus event after each heartbeat with the server: whether it got through.
 */
public class HeartBeatEvent {
    private final boolean connected;

    public HeartBeatEvent() {
        this(false);
    }

    public HeartBeatEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
