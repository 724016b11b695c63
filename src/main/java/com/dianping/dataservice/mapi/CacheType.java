package com.dianping.dataservice.mapi;

/**
 * How a mapi request may use the response cache: DISABLED never reads it; NORMAL reads a fresh
 * entry; HOURLY and DAILY accept entries up to an hour or a day old; CRITICAL reads the cache only
 * when the network fails; SERVICE lets the server's cache headers decide.
 */
public enum CacheType {
    NORMAL,
    DISABLED,
    CRITICAL,
    HOURLY,
    DAILY,
    SERVICE
}
