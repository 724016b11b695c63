/*
 * Adds start and count-of-total progress notices to the finish and failure callbacks.
 */
package com.dianping.dataservice;

public interface RequestListener<T extends DataRequest, R extends DataResponse> extends RequestCallback<T, R> {
    void onRequestStart(T request);

    void onRequestProgress(T request, int count, int total);
}
