/*
 * Receives report entries as a tag, a status string and a map.
 */
package com.meituan.pin.loader;

import java.util.Map;

public interface PinLoaderListener {

    void onReport(String tag, String status, Map<String, Object> map);
}
