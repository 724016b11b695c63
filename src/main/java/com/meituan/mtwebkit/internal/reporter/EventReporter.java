/*
 * Contract for reporting a named event together with a map of its parameters.
 */
package com.meituan.mtwebkit.internal.reporter;

import java.util.Map;

public interface EventReporter {
    void report(String tag, Map<String, Object> params);
}
