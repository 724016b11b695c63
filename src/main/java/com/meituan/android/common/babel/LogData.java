package com.meituan.android.common.babel;

import java.util.Map;

/**
 * One log for BabelReporter: its type, the text, tags sent next to it and when it happened (in
 * milliseconds; 0 or less means "now").
 */
public class LogData {

    public String type;
    public String log;
    public Map<String, Object> tags;
    public long timestamp;

    public LogData(String type, String log, Map<String, Object> tags, long timestamp) {
        this.type = type;
        this.log = log;
        this.tags = tags;
        this.timestamp = timestamp;
    }
}
