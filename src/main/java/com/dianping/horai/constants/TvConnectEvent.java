package com.dianping.horai.constants;

/**
 * EventBus event of the TV (queue display) connection: its name (event_tv_connected,
 * event_tv_disconnect, event_tv_connect_error, ...), a message, the TV's address and whether the
 * page that asked for the connection closes itself once connected.
 */
public class TvConnectEvent {
    private final String eventName;
    private final String message;
    private final String ip;
    private final boolean autoClose;

    public TvConnectEvent(String eventName, String message, String ip, boolean autoClose) {
        this.eventName = eventName;
        this.message = message;
        this.ip = ip;
        this.autoClose = autoClose;
    }

    public String getEventName() {
        return eventName;
    }

    /** The event name. */
    public String getAction() {
        return eventName;
    }

    public String getMessage() {
        return message;
    }

    public String getIp() {
        return ip;
    }

    public String getAddress() {
        return ip;
    }

    public boolean getAutoClose() {
        return autoClose;
    }
}
