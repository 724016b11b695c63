/*
 * Contract for looking up a cached IP for a host and checking whether a host–IP pair is valid.
 */
package com.meituan.android.httpdns;

public interface DnsCache {
    public String getIp(String host);

    public boolean isValid(String host, String ip);
}
