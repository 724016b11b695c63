package com.dianping.dataservice;

/**
 * A handler that also hears the start of a request and the progress of its body (count of total
 * bytes).
 */
public interface FullRequestHandle<T extends Request, R extends Response> extends RequestHandler<T, R> {
    void onRequestStart(T request);

    void onRequestProgress(T request, int count, int total);
}
