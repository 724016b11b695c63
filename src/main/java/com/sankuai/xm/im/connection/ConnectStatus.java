package com.sankuai.xm.im.connection;

/**
 * State of the IM long connection, as IMClient reports it to its IConnectListeners.
 */
public enum ConnectStatus {
    NONE,
    CONNECTING,
    CONNECTED,
    DISCONNECT,
    DISCONNECTED,
    AUTH_FAILURE,
    KICKOFF,
    LOGOFF,
    NONE_NET
}
