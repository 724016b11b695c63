package com.sankuai.xm.live.connect;

/**
 * State of the live chat room's connection, as LoginListenerImpl maps it from the client's
 * status codes and hands it to the room manager.
 */
public enum ConnectStatus {
    NONE,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    AUTH_FAILURE,
    KICKOFF,
    LOGOFF,
    NONE_NET
}
