/*
 * Notified with the new monitor status when it changes.
 */
package com.dianping.nvnetwork.shark.monitor;

public interface NetMonitorListener {
    void onStatusChanged(NetMonitorStatus status);
}
