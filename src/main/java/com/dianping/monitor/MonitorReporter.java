/*
 * Starts, adds to and sends named events, with times and integer values.
 */
package com.dianping.monitor;

public interface MonitorReporter {
    void startEvent(String event, long time);

    void addEvent(String event, int value, long time);

    void sendEvent(String event);
}
