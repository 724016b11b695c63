package com.dianping.nvnetwork;

/**
 * A blocking interceptor: it gets the chain and returns the response, passing the request on with
 * {@link Chain#proceed(Request)}. {@link InterceptorAdapter} puts one into the Rx chain.
 */
public interface Interceptor2 {

    Response intercept(Chain chain);

    interface Chain {
        Request request();

        Response proceed(Request request);
    }
}
