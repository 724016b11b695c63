package com.dianping.monitor;

/**
 * Switches of the monitor SDK: which metric sender builders use, and how long a cached counter
 * value stays fresh.
 */
public class a {

    /** When set, metric builders send through the Cat (v3) sender instead of the default one. */
    public static volatile boolean useCatSender;

    /** Milliseconds a cached counter value is trusted before it is read again. */
    public static volatile long refreshInterval = 60 * 1000L;

    public static boolean v() {
        return useCatSender;
    }

    public static long m() {
        return refreshInterval;
    }
}
