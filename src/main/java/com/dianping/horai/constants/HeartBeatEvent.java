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

    /**
     * The events posted with true right after the queue changed on this device (an order taken or
     * deleted) ask the lists to refresh at once rather than on their own schedule.
     */
    public boolean isForceRefresh() {
        return connected;
    }
}
