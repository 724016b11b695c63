package com.dianping.nvnetwork.debug;

import unnamed.DebugEventReporter;

/**
 * Posts a debug event of the network library to the debug panel.
 */
public class NVDebugEvent {

    public static void post(NVDebugEventCode code) {
        DebugEventReporter.report(code);
    }

    public static void post(NVDebugEventCode code, Object payload) {
        DebugEventReporter.report(code, payload);
    }
}
