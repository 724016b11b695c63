package com.dianping.dataservice.mapi;

import com.dianping.dataservice.RequestHandler;

/**
 * Runs mapi requests: exec answers the handler later (a FullRequestHandle also hears start and
 * progress), execSync blocks for the response, and abort cancels a request that exec started with
 * the same handler.
 */
public interface MApiService {
    void exec(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler);

    MApiResponse execSync(MApiRequest request);

    void abort(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler, boolean mayInterruptIfRunning);
}
