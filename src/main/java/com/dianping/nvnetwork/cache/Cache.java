/*
 * Holds one cached response entry: its lookup key, the raw body bytes, the time it was stored and
 * its header text, as public mutable fields.
 */
package com.dianping.nvnetwork.cache;

import com.meituan.robust.ChangeQuickRedirect;

public class Cache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public byte[] data;
    public String header;
    public String key;
    public long time;

    public Cache(String key, byte[] data, long time, String header) {
        this.key = key;
        this.data = data;
        this.time = time;
        this.header = header;
    }
}
