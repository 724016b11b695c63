package com.dianping.dataservice;

/**
 * Hears how a request that a service runs ends: exactly one of the two calls, once.
 */
public interface RequestHandler<T extends Request, R extends Response> {
    void onRequestFinish(T request, R response);

    void onRequestFailed(T request, R response);
}
