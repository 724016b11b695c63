package com.meituan.mtwebkit.internal.reporter;

import com.meituan.android.common.kitefly.Log;

import java.util.Map;

/**
 * Report data or logs to the server interface
 */
public interface ReportSink {
    /**
     * Report logs to the server
     */
    void report(Log log);

    /**
     * Report multiple status items together
     */
    void reportWithTags(String category, int value, String[] tags);

    /**
     * Report a single status item
     */
    void reportWithParams(String category, Map<String, Object> params);

    /**
     * Report an error
     */
    void reportError(Throwable throwable);
}
