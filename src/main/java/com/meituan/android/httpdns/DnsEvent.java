package com.meituan.android.httpdns;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One DNS resolution: the host, the addresses got, how (protocol) and how long it took. */
public class DnsEvent {
    public String host;
    public List<String> ips;
    /** How the host was resolved (the resolver's own code). */
    public int protocol;
    /** How long the resolution took, in ms. */
    public long cost;
    private final Map<String, Object> extras = new HashMap<>();

    /** Extra values about the resolution, for the report; never null. */
    public Map<String, Object> getExtras() {
        return extras;
    }
}
