package com.dianping.monitor.impl;

/**
 * Switches of the monitor uploads that the debug page sets for this run.
 */
public class MonitorConfig {

    /** Whether monitor reports go to the dpid domain; on unless the debug page turns it off. */
    public static volatile boolean dpidDomainEnabled = true;

    public static void setDpidDomainEnabled(boolean enabled) {
        dpidDomainEnabled = enabled;
    }
}
