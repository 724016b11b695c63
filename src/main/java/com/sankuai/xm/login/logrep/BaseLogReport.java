/*
 * Contract for an event log: events are recorded by key with optional parameters, persisted to
 * file, and reported to a server, optionally forced.
 */
package com.sankuai.xm.login.logrep;

import java.util.Map;

public interface BaseLogReport {
    public void saveToFile(boolean moveToLogFile);
    public void reportLogToServe(boolean force);
    public void logEvent(String key);
    public void logEvent(String key, Map<String,Object> map);
    public void logEvent(String key, String value, Object object);
}
