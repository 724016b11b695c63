/*
 * Receives the request together with its response on finish or on failure.
 */
package com.dianping.dataservice;

public interface RequestCallback<T extends DataRequest, R extends DataResponse> {
    void onRequestFinish(T request, R response);

    void onRequestFailed(T request, R response);
}
