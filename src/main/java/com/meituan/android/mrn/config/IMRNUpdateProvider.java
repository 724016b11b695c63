/*
 * Supplies a string-to-string query map for update requests through getQueryMap.
 */
package com.meituan.android.mrn.config;

import java.util.Map;

public interface IMRNUpdateProvider {
    Map<String, String> getQueryMap();
}
