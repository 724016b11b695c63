package com.sankuai.xm.network.httpurlconnection.merge;

import com.sankuai.xm.network.Request;

/**
 * policy interface used for merge
 */
public interface MergePolicy {
    /**
     * Requests are matched for merging by this key.
     */
    String mergeKey();

    // return merge interval time
    long mergeInterval();

    /**
     * merge new request's data to old request
     *
     * @param oldRequest old request
     * @param newRequest new request
     */
    void merge(Request oldRequest, Request newRequest);
}
