package com.dianping.babel.cache;

/**
 * How a babel request uses the response cache. NORMAL, HOURLY, DAILY and SERVICE read the cache
 * first and go to the network on a miss; CRITICAL goes to the network first and falls back to any
 * stored entry; DISABLED never reads the cache.
 */
public enum CacheType {
    DISABLED,
    NORMAL,
    HOURLY,
    DAILY,
    CRITICAL,
    SERVICE
}
