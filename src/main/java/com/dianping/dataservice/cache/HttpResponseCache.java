package com.dianping.dataservice.cache;

import com.dianping.dataservice.Request;
import com.dianping.dataservice.http.HttpResponse;

/**
 * Stored HTTP responses by request: put stores one at a time, touch moves its time, remove and
 * clear drop entries.
 */
public interface HttpResponseCache {
    boolean put(Request request, HttpResponse response, long time);

    boolean touch(Request request, long time);

    void remove(Request request);

    void clear();
}
