/*
 * Declares the reporting calls a monitor service offers on top of IMonitorService, all keyed by a
 * command string plus timing, status and sampling fields. The pv and pv3 overloads add parameters
 * in steps, and pvCat takes the widest set.
 */
package com.dianping.monitor;

import dianping.com.nvlinker.stub.IMonitorService;

import java.util.HashMap;

public interface MonitorApi extends IMonitorService {
    String getCommand(String str);

    void pv(long timestamp, String command, int netType, int statusCode, int loadTime, int pageId, int sampleIndex, int requestSize);

    void pv3(long timestamp, String command, int netType, int statusCode, int loadTime, int pageId, int sampleIndex, int requestSize, String extra);

    void pv3(long timestamp, String command, int netType, int statusCode, int loadTime, int pageId, int sampleIndex, int requestSize, String extra, int sampleRate);

    /**
     * Takes every pv3 parameter plus a response size, a module name, source, target, label,
     * category and message strings, and two string maps for tags and extras.
     */
    void pvCat(long timestamp, String command, int netType, int statusCode, int loadTime, int pageId, int sampleIndex, int requestSize, int responseSize, String extra, String moduleName, int sampleRate, String source, String target, String label, HashMap<String, String> tags, HashMap<String, String> extras, String category, String message);
}
