/*
 * Lets an object supply a tag string for share monitoring.
 */
package com.sankuai.android.share.monitor;

public interface ShareMonitorInfo {
    String getMonitorTag();
}
