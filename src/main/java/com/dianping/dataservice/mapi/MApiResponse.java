package com.dianping.dataservice.mapi;

import com.dianping.dataservice.http.HttpResponse;
import com.dianping.model.SimpleMsg;

/**
 * A mapi answer: the decoded result, the raw body, the message to show on failure, and whether it
 * came from the cache.
 */
public interface MApiResponse extends HttpResponse {
    byte[] rawData();

    SimpleMsg message();

    boolean isCache();
}
