package com.dianping.videoview.cache;

import unnamed.SourceInfo;

/**
 * Keeps what is known of each video source (length, MIME type) by URL, so a new HttpUrlSource
 * for a URL seen before needs no extra request to learn it.
 */
public interface ResourceProvider {
    SourceInfo get(String url);

    void put(String url, SourceInfo sourceInfo);
}
