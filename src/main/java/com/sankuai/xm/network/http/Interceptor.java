package com.sankuai.xm.network.http;

import com.sankuai.xm.network.Request;
import com.sankuai.xm.network.Response;

/**
 * Interface for an interceptor that can transform requests and responses.
 */
public interface Interceptor {

    Response intercept(Chain chain);

    /**
     * An interceptor's view of a call chain.
     */
    public interface Chain {
        Request request();

        /**
         * Takes a request, which may differ from request(), and returns its response.
         */
        Response proceed(Request request);
    }
}
