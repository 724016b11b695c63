/*
 * Callbacks for a cached URL: start, stop and cache-size tracking.
 */
package com.dianping.videocache.base;

public interface CacheEventListener {

    void start(String url);

    void stop(String url);

    void track(String url, int cacheSize);
}
