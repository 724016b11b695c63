/*
 * Sees the same request and response pair both on request and on response.
 */
package com.dianping.imagemanager.utils.downloadphoto.httpservice;

public interface HttpInterceptor<T extends HttpRequestBase, R extends HttpResponseBase> {
    void onRequest(T request, R response);

    void onResponse(T request, R response);
}
