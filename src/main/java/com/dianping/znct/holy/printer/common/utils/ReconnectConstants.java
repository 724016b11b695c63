package com.dianping.znct.holy.printer.common.utils;

/**
 * Settings of the printer service's reconnection after a dropped connection.
 */
public class ReconnectConstants {
    /** How many times the service tries again before giving up. */
    public static final int DEFAULT_RECONNECT_TIMES = 3;
}
