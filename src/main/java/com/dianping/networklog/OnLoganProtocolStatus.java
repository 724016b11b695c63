package com.dianping.networklog;

/**
 * Listener for the outcome of each logan_ operation of a LoganProtocolHandler: the operation's
 * name and its status code.
 */
public interface OnLoganProtocolStatus {
    void loganProtocolStatus(String cmd, int code);
}
