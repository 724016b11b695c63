/*
 * Mutable holder for one cache entry's name, URL, path, content and expiry flag.
 */
package com.dianping.picassocache;

import com.meituan.android.paladin.PaladinLoader;

public class PicassoCacheEntry {
    public String name;
    public String url;
    public String path;
    public String content;
    public boolean expired;

    static {
        PaladinLoader.record("05c09579a741de9207a7c14c6e53b04c");
    }
}
