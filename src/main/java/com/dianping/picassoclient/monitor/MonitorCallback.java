/*
 * Receives one monitoring report per Picasso id: response code, code and duration.
 */
package com.dianping.picassoclient.monitor;

public interface MonitorCallback {
    void onMonitor(String picassoId, int responseCode, int code, long duration);
}
