package com.dianping.dataservice.cache;

import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.http.HttpRequest;
import com.dianping.dataservice.http.HttpResponse;

/**
 * Answers HTTP requests from stored responses: exec looks up in the background and answers the
 * handler (failed on a miss), execSync looks up at once. put stores a response at a time, touch
 * moves an entry's time, remove and clear drop entries.
 */
public interface CacheService extends HttpResponseCache {
    void exec(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler);

    HttpResponse execSync(HttpRequest request);

    void abort(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler, boolean mayInterruptIfRunning);

}
