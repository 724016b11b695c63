package com.sankuai.xm.extend;

import java.util.Map;

/**
 * The host app's reporter of named events with their values.
 */
public interface IDataReportMagic {
    void logEvent(String event, Map<String, Object> map);
}
