/*
 * Reports one monitored event: key, status, cache position and duration.
 */
package com.dianping.picasso.preload.monitor;

public interface Monitor {
    public void doMonitor(String key, int status, int cachePosition, long duration);
}
