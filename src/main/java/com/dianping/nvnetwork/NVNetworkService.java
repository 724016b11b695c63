package com.dianping.nvnetwork;

import rx.Observable;
import unnamed.NetworkCallback2;

/**
 * Runs requests: as an Observable, with a callback, or blocking; and can abort one that runs.
 */
public interface NVNetworkService {

    Observable<Response> exec(Request request);

    void exec(Request request, NetworkCallback2 callback);

    Response execSync(Request request);

    void abort(Request request);
}
