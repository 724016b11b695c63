/*
 * Supplies a map of named values for a given key.
 */
package com.meituan.metrics;

import java.util.Map;

public interface DataProvider {
    Map<String, Object> getData(String key);
}
