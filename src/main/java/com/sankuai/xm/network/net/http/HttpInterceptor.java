/*
 * Declares one hook that takes an HttpChain and returns a NetResponse, possibly throwing any
 * Exception.
 */
package com.sankuai.xm.network.net.http;

import com.sankuai.xm.network.net.NetResponse;

public interface HttpInterceptor {
    NetResponse intercept(HttpChain chain) throws Exception;
}
