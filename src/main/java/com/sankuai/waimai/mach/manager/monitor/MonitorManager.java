package com.sankuai.waimai.mach.manager.monitor;

import com.dianping.networklog.Logan;

/**
 * Mach's monitor log: entries go to the Logan log under the Mach tag, at the level given.
 */
public final class MonitorManager {
    /** Logan's type for Mach's entries. */
    private static final int LOGAN_TYPE = 3;
    private static final String[] TAGS = {"mach"};

    private MonitorManager() {
    }

    public static void loganReport(int level, String key, String message) {
        Logan.w(key + " " + message, LOGAN_TYPE, level, TAGS);
    }
}
