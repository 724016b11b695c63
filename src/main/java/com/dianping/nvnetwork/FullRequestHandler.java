package com.dianping.nvnetwork;

import unnamed.NetworkCallback2;

/**
 * A network callback that hears a request from start to end: start, progress (count of total
 * bytes), then finish or failure. The network service answers it as a {@link NetworkCallback2}:
 * a response is a finish, a failure a failure.
 */
public interface FullRequestHandler extends NetworkCallback2 {
    void onRequestStart(Request request);

    void onRequestProgress(Request request, int count, int total);

    void onRequestFinish(Request request, Response response);

    void onRequestFailed(Request request, Response response);

    @Override
    default void onResponse(Request request, Response response) {
        onRequestFinish(request, response);
    }

    @Override
    default void onFailure(Request request, Response response) {
        onRequestFailed(request, response);
    }
}
