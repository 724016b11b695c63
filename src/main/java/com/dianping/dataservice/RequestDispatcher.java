/*
 * Runs a request asynchronously with a callback, aborts it, or runs it synchronously and returns
 * the response.
 */
package com.dianping.dataservice;

public interface RequestDispatcher<T extends DataRequest, R extends DataResponse> {
    void exec(T request, RequestCallback<T, R> callback);

    void abort(T request, RequestCallback<T, R> callback, boolean force);

    R execSync(T request);
}
