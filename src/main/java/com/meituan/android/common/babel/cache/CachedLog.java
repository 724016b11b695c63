package com.meituan.android.common.babel.cache;

/**
 * A log kept by LogCache until it is sent: tags is a JSON object as text, ts whole seconds as text.
 */
public class CachedLog {

    public long id;
    public String type;
    public String tags;
    public String ts;

    public CachedLog(long id, String type, String tags, String ts) {
        this.id = id;
        this.type = type;
        this.tags = tags;
        this.ts = ts;
    }
}
