package com.dianping.dataservice.http;

import com.dianping.dataservice.RequestHandler;

/**
 * Runs HTTP requests: exec answers the handler later, execSync blocks for the response, and abort
 * cancels a request that exec started with the same handler.
 */
public interface HttpService {
    void exec(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler);

    HttpResponse execSync(HttpRequest request);

    void abort(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler, boolean mayInterruptIfRunning);
}
