/*
 * Callback that receives a message together with a map of tag names to arbitrary values.
 */
package com.meituan.mtwebkit.internal.reporter;

import java.util.Map;

public interface ReportCallback {
    void report(String message, Map<String, Object> tags);
}
