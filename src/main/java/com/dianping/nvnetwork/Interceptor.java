/*
 * Deprecated interceptor that returns a response from a chain; the chain exposes its request, also
 * through getRequest, and proceeds with a request to get a response.
 */
package com.dianping.nvnetwork;

@Deprecated
public interface Interceptor {
    Response intercept(Chain chain);

    @Deprecated
    public interface Chain {
        Request request();

        default Request getRequest() {
            return request();
        }

        Response proceed(Request request);
    }

}
