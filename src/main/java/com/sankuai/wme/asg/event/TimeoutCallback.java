package com.sankuai.wme.asg.event;

/**
 * Receives the single notification when a ResponseTimeoutMonitor countdown expires.
 */
public interface TimeoutCallback {
    void onTimeout();
}
